/*
 * Shows a bottom-anchored dialog of actions for one customer on the car-insurance business screen:
 * a reminder by SMS or by the system calendar, a phone call, an order lookup, a quotation lookup,
 * and toggling the customer's tags. The constructor stores the screen, the tag catalogue, the
 * customer and the alert counters, then builds and shows the dialog straight away. Server calls go
 * through CustomHttp. Tag and alert results are pushed back through CarBusinesActivity.getAdapter
 * with the current toTags and counters. The order lookup chains getOrderItem, then getKindList,
 * then OrderItemInfoActivity through the shared info bundle. The quotation lookup chains
 * getQuotationItem, then againQuotation, then QueryPriceCarActivity.
 */
package com.nortalor.insbuycpic.activity.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Reminders;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.byl.datepicker.TimeWhellView;
import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.adapter.MyCarBusinesTabelAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.telnedex.account.api.CustomInfo;
import com.telnedex.account.api.MyVehicleInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.account.request.ReqAddAlert;
import com.telnedex.mobile.account.request.ReqAddTags;
import com.telnedex.mobile.account.request.ReqDelTags;
import com.telnedex.mobile.account.response.ResAddTags;
import com.telnedex.mobile.account.response.ResDelTags;
import com.telnedex.mobile.basic.request.InsuredInfo;
import com.telnedex.mobile.basic.request.ReqKindProject;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqQuotationItem;
import com.telnedex.mobile.basic.response.Insured;
import com.telnedex.mobile.basic.response.Kind;
import com.telnedex.mobile.basic.response.ResArea;
import com.telnedex.mobile.basic.response.ResKindProject;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResQuotationItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 车险管理商务里面的对话框
 * 
 */
@SuppressLint("Instantiatable")
public class CarBusinesDialogActivity {
	/**
	 * Used both as an Android Context (system services, content resolver, receivers) and as the
	 * screen that opens the next activity through openActivity.
	 */
	private BaseInsbuyActivity context;
	/**
	 * Catalogue of selectable tags shown in the grid; grid click positions index directly into
	 * this list.
	 */
	private List<String> listTags;
	private TextView cancle;
	private TextView confirm;
	private EditText et_idcard_problem;
	private TextView txt_time;
	private MyCarBusinesTabelAdapter tabeladapter;
	/**
	 * Working copy of the customer's tags, filled in getDialog; getTags checks membership against
	 * this list only, not against toTags.
	 */
	List<String> tags = new ArrayList<String>();
	/**
	 * Replaced in the constructor by whatever custominfo.getTags() returns, which may be null; it
	 * is the list shown as selected and sent back to CarBusinesActivity.
	 */
	List<String> toTags = new ArrayList<String>();
	private CustomInfo custominfo;
	/**
	 * Shared between the getOrderItem and getKindList callbacks: the first adds partnerCode,
	 * citycode and payLoad, and the second adds kindListJson before opening the detail screen.
	 */
	private Bundle info = new Bundle();
	// 提醒时间
	private String time;
	/**
	 * The three calendar provider URLs are chosen in getAddAlert just before use, so they are only
	 * set once a system reminder has been attempted.
	 */
	private String calanderURL;
	private String calanderEventURL;
	private String calanderRemiderURL;
	/**
	 * Row id of the calendar event inserted in getAddAlert; the success callback reads it later to
	 * attach the reminder row, so it must be set before runGet.
	 */
	private long id;
	/**
	 * Both counters are boxed and are incremented with +1 when an alert succeeds, which unboxes
	 * them, so they must not be null at that point.
	 */
	private Long weekAlertCount;
	private Long monthAlertCount;

	/**
	 * Building the dialog inside the constructor means creating an instance is what shows it;
	 * custominfo must be non-null because getTags() is read at once.
	 */
	public CarBusinesDialogActivity(BaseInsbuyActivity context,
			List<String> listTags, CustomInfo custominfo,
			Long weekAlertCount, Long monthAlertCount) {
		this.context = context;
		this.listTags = listTags;
		this.custominfo = custominfo;
		this.weekAlertCount = weekAlertCount;
		this.monthAlertCount = monthAlertCount;
		toTags = custominfo.getTags();
		getDialog();
	}

	/**
	 * 显示客户操作对话框（提醒、拨打手机、查保单、查报价、标签）
	 */
	private void getDialog() {
		// Copies the customer's tags into tags before the grid is built, so getTags sees the
		// existing selection on the first click.
		if (toTags != null) {
			tags.addAll(toTags);
		}
		// The dialog is shown before its window content is set, so the findViewById calls below
		// resolve against the inflated dialog layout.
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.show();
		final Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_select_car_photo);
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		final LinearLayout ll_notixing = (LinearLayout) window
				.findViewById(R.id.ll_notixing);
		final LinearLayout ll_tixing = (LinearLayout) window
				.findViewById(R.id.ll_tixing);
		final TextView statistics = (TextView) window
				.findViewById(R.id.statistics);
		// 取消
		cancle = (TextView) window.findViewById(R.id.cancle);
		// 保存
		confirm = (TextView) window.findViewById(R.id.confirm);
		et_idcard_problem = (EditText) window
				.findViewById(R.id.et_idcard_problem);
		txt_time = (TextView) window.findViewById(R.id.txt_time);
		// 获取今天的时间
		time = DateUtil.getNows();
		// One listener serves every button and dispatches on the view id; the panels ll_notixing
		// (actions) and ll_tixing (reminder form) are swapped by toggling their visibility.
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// 取消
				case R.id.cancle:
					// Cancel only hides the keyboard and returns to the action panel; no request
					// is sent and the chosen time is kept.
					hintKbTwo(cancle);
					ll_notixing.setVisibility(View.VISIBLE);
					ll_tixing.setVisibility(View.GONE);
					break;
				// 保存
				case R.id.confirm:
					hintKbTwo(confirm);
					ll_notixing.setVisibility(View.VISIBLE);
					ll_tixing.setVisibility(View.GONE);
					// isType is set to true only by the system-reminder button, so saving after
					// the SMS button sends the "message" alert type.
					if (isType) {
						getAddAlert("system");
					} else {
						getAddAlert("message");
					}
					break;
				// 短信提醒
				case R.id.but_sms:
					// Choosing a reminder kind switches to the form panel and opens the time
					// picker at once, so time can be changed before saving.
					isType = false;
					ll_notixing.setVisibility(View.GONE);
					ll_tixing.setVisibility(View.VISIBLE);
					statistics.setText("短信提醒");
					showTimePackerDialog(null);
					break;
				case R.id.but_system:
					isType = true;
					ll_notixing.setVisibility(View.GONE);
					ll_tixing.setVisibility(View.VISIBLE);
					statistics.setText("系统提醒");
					showTimePackerDialog(null);
					break;
				// 拨打手机
				case R.id.tv_car_phone:
					// ACTION_CALL dials directly rather than opening the dialer; the new-task flag
					// lets the intent start from this non-activity helper.
					Intent i = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + custominfo.getCellphone()));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
					break;
				// 查保单
				case R.id.tv_car_warranty:
					ActivityUtil.removeKey(context);
					// With no order number, only a toast is shown; otherwise the order-detail
					// chain starts.
					if (custominfo.getOrderno() != null) {
						getOrderItem(custominfo.getOrderno());
					} else {
						Toast.makeText(context, "该用户没有订单", Toast.LENGTH_SHORT).show();
					}
					break;
				// 查报价
				case R.id.tv_car_offer:
					ActivityUtil.removeKey(context);
					if (custominfo.getQuotano() != null) {
						getQuotationItem(custominfo.getQuotano());
					} else {
						// With no quotation number, the area is restored from the cached "area"
						// JSON in the "loading" preferences, and a fresh quote screen is opened
						// prefilled with only the plate and owner.
						ActivityUtil
								.setArea(
										JsonUtil.json2entity(
												PreferenceUtil
														.getInstance(context,
																"loading")
														.getPrefString("area",
																""),
												ResArea.class),
										custominfo.getAreaCode(), context);
						Bundle info = new Bundle();
						MyVehicleInfo myVehicleInfo = new MyVehicleInfo();
						myVehicleInfo.setLicno(custominfo.getLicno());
						myVehicleInfo.setCarowner(custominfo.getCarowner());
						info.putSerializable("myVehicleInfo", myVehicleInfo);
						context.openActivity(QueryPriceCarActivity.class, info);
					}
					break;
				// Closing pushes the current tags and counters back to the business list before
				// dismissing, so the list reflects any changes made here.
				case R.id.tv_cancle:
					CarBusinesActivity.getAdapter(toTags, weekAlertCount,
							monthAlertCount);
					dialog.dismiss();
					break;
				}
			}
		};
		cancle.setOnClickListener(l);
		confirm.setOnClickListener(l);
		View but_sms = window.findViewById(R.id.but_sms);
		but_sms.setOnClickListener(l);
		View but_system = window.findViewById(R.id.but_system);
		but_system.setOnClickListener(l);
		View tv_car_phone = window.findViewById(R.id.tv_car_phone);
		tv_car_phone.setOnClickListener(l);
		View tv_car_warranty = window.findViewById(R.id.tv_car_warranty);
		tv_car_warranty.setOnClickListener(l);
		View tv_car_offer = window.findViewById(R.id.tv_car_offer);
		tv_car_offer.setOnClickListener(l);
		View v_cancle = window.findViewById(R.id.tv_cancle);
		v_cancle.setOnClickListener(l);
		final GridView grid_car_label = (GridView) window
				.findViewById(R.id.grid_car_label);
		// The adapter gets both the catalogue and the customer's current tags so it can mark which
		// catalogue entries are selected.
		tabeladapter = new MyCarBusinesTabelAdapter(context, listTags, toTags);
		grid_car_label.setAdapter(tabeladapter);
		grid_car_label.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// istag ends true when the clicked tag was added, and false when it must be
				// removed.
				boolean istag = false;
				// The loop adds the clicked tag only while it is absent from tags. After the first
				// add, getTags returns true, so at most one add happens per click. Example: toTags
				// [A,B] and click C: at i=0, A≠C and C is absent, so C is added; at i=1,
				// getTags(C) is true, so nothing happens. Clicking A with tags [A,B] never adds,
				// so A is removed.
				if (toTags != null && toTags.size() > 0) {
					for (int i = 0; i < toTags.size(); i++) {
						// 判断有没有相同的标签
						if (!toTags.get(i).equals(listTags.get(position))
								&& !getTags(listTags.get(position))) {
							toTags.add(listTags.get(position));
							tags.add(listTags.get(position));
							istag = true;
						}
					}
				} else {
					// With no current tags, the clicked tag is always an add; a null list is
					// replaced by a new one so the adapter and later calls have a list.
					if (toTags == null) {
						toTags = new ArrayList<String>();
						toTags.add(listTags.get(position));
					} else {
						toTags.add(listTags.get(position));
					}
					tags.add(listTags.get(position));
					istag = true;
				}
				// Local lists are updated before the server call, so the grid changes immediately
				// whatever the server answers.
				if (!istag) {
					toTags.remove(listTags.get(position));
					tags.remove(listTags.get(position));
					getDelTags(listTags.get(position));
				} else {
					getAddTags(listTags.get(position));
				}
				// A new adapter is built instead of notifying the old one because toTags may now
				// be a different list object from the one the old adapter holds.
				tabeladapter = new MyCarBusinesTabelAdapter(context, listTags,
						toTags);
				grid_car_label.setAdapter(tabeladapter);
			}
		});
	}

	/**
	 * 只用于判断该list里面的值是否与需要新加的值相同
	 * 
	 * @param strtags
	 * @return 已存在返回true
	 */
	private boolean getTags(String strtags) {
		// Linear scan of tags; returns true on the first equal entry, so duplicates in the list do
		// not matter.
		boolean isfalg = false;
		for (int i = 0; i < tags.size(); i++) {
			if (strtags.equals(tags.get(i))) {
				isfalg = true;
				break;
			}
		}
		return isfalg;

	}

	/**
	 * 用于判断类型
	 */
	private boolean isType = false;
	/**
	 * Picker bounds; both are recomputed each time showTimePackerDialog runs, so they follow the
	 * current clock.
	 */
	private Calendar maxCal = Calendar.getInstance();
	private Calendar minCal = Calendar.getInstance();

	/**
	 * 提醒时间对话框
	 * 
	 * @param url
	 */
	private void showTimePackerDialog(String url) {
		// Shows the currently stored time in year/month/day form using the fixed offsets of the
		// time string.
		txt_time.setText(time.substring(0, 4) + "年" + time.substring(5, 7) + "月"
				+ time.substring(8, 10) + "日" + time.substring(11, 16));
		// An off-screen TextView acts as a carrier: the wheel writes the picked date into it, and
		// onClick reads it back.
		final TextView tvDate = new TextView(context);
		Date date = Calendar.getInstance().getTime();
		// 最后可选择年份
		maxCal = Calendar.getInstance();
		minCal = Calendar.getInstance();
		// Latest selectable moment is nine years from now.
		maxCal.add(Calendar.YEAR, 9);
		int minute = minCal.get(Calendar.MINUTE);
		// Earliest selectable moment is 30 minutes from now; a minute value above 59 rolls into
		// the next hour (14:45 becomes 15:15) because Calendar is lenient by default.
		minCal.set(Calendar.MINUTE, minute + 30);
		TimeWhellView timeWheel = new TimeWhellView(context, minCal, maxCal);
		timeWheel.setClick(new TimeWhellView.Click() {
			@Override
			public void onClick(View v) {

				// Reads the picked text at fixed offsets; hm takes everything from index 10 to the
				// end, so it carries the hour and minute with their leading separator.
				String date = tvDate.getText().toString();
				int year = Integer.valueOf(date.substring(0, 4));
				int mothstr = Integer.valueOf(date.substring(5, 7)) - 1;
				int day = Integer.valueOf(date.substring(8, 10));
				String hm = date.substring(10, date.length());
				String moth;
				if (mothstr < 10) {
					if (mothstr == 0) {
						moth = "12";
					} else {
						moth = "0" + mothstr;
					}
				} else {
					moth = "" + mothstr;
				}
				txt_time.setText(year + "年" + moth + "月" + day + "日" + hm);
				// ":00" is appended so the string matches the yyyy-MM-dd HH:mm:ss pattern that
				// getAddAlert parses.
				time = year + "-" + moth + "-" + day + hm + ":00";
			}

			// Cancelling the wheel leaves time and the displayed text unchanged.
			@Override
			public void onCancel(View v) {

			}
		});
		timeWheel.showDateDialog(tvDate, date);
	}

	/**
	 * Hides the soft keyboard for the window that holds the given view; HIDE_NOT_ALWAYS keeps a
	 * keyboard the user opened explicitly.
	 */
	protected void hintKbTwo(View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 添加提醒（短信或系统日历）
	 * 
	 * @param type
	 */
	private void getAddAlert(final String type) {
		// Builds the alert request from the message text, the stored time, the type and the
		// customer id. For "system" it first inserts a calendar event and sends that event's id
		// along. Any exception here, such as an unparsable time or a failed insert, is caught and
		// printed, and no request is sent.
		try {
			ReqAddAlert reqAddAlert = new ReqAddAlert();
			reqAddAlert.setCmd("AddAlert");
			reqAddAlert.setMessage(et_idcard_problem.getText().toString());
			reqAddAlert.setTimer(time);
			reqAddAlert.setAlerttype(type);
			reqAddAlert.setCustomID(custominfo.getCustomsID());
			if ("system".equals(type)) {
				// Build.VERSION.SDK is the API level as a string; level 8 and above use the
				// com.android.calendar provider authority.
				if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
					calanderURL = "content://com.android.calendar/calendars";
					calanderEventURL = "content://com.android.calendar/events";
					calanderRemiderURL = "content://com.android.calendar/reminders";

				} else {
					calanderURL = "content://calendar/calendars";
					calanderEventURL = "content://calendar/events";
					calanderRemiderURL = "content://calendar/reminders";
				}

				String calId = "";
				// Takes the _ID of the first calendar row returned; if there are no calendars,
				// calId stays an empty string.
				Cursor userCursor = context.getContentResolver().query(
						Uri.parse(calanderURL), null, null, null, null);
				if (userCursor.getCount() > 0) {
					userCursor.moveToFirst();
					calId = userCursor.getString(userCursor
							.getColumnIndex(CalendarContract.Calendars._ID));
				}
				userCursor.close();
				ContentValues event = new ContentValues();
				event.put("title", "系统提醒");
				event.put("description", et_idcard_problem.getText().toString());
				// 插入账户的id
				event.put("calendar_id", calId);
				Calendar mCalendar = Calendar.getInstance();
				mCalendar.set(Calendar.MINUTE,
						mCalendar.get(Calendar.MINUTE) + 3);
				SimpleDateFormat sf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// The event starts at the parsed reminder time and lasts one minute (60,000 ms).
				Date d1 = sf.parse(time);
				long start = d1.getTime();
				long end = d1.getTime() + 1000 * 60; // 结束时间

				event.put("dtstart", start);
				event.put("dtend", end);
				event.put("hasAlarm", 1);// 设置有闹钟提醒
				event.put("eventTimezone", TimeZone.getDefault().getID()
						.toString());
				// The insert returns the new event's Uri, whose last path segment is the numeric
				// row id.
				id = Long.parseLong(context
						.getContentResolver()
						.insert(Uri.parse(calanderEventURL), event)
						.getLastPathSegment());
				reqAddAlert.setAndriod_str(id);
			}
			// Sends the request with a blocking progress message; the outcome is handled only in
			// onSuccess.
			CustomHttp.getInstance(AppConfig.BUSINES_URL, context, reqAddAlert)
					.showMsg(true, "正在提交...", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							// Success needs both a true result and a payload; otherwise the server
							// error text is shown.
							if (response.getResult() && response.getPayload() != null) {
								Toast.makeText(context, "提醒添加成功", Toast.LENGTH_SHORT).show();
								weekAlertCount = weekAlertCount + 1;
								monthAlertCount = monthAlertCount + 1;
								// Later puts on the same ContentValues keys overwrite earlier
								// ones, so the inserted reminder row has EVENT_ID id, METHOD_ALERT
								// and MINUTES 15 (the 1440 value is replaced).
								if ("system".equals(type)) {
									ContentValues values = new ContentValues();
									// 事件提醒的设定
									values.put(Reminders.EVENT_ID, id);
									values.put(Reminders.MINUTES, 60 * 24); // 提前一天
									// 设置事件提醒方式为通知警报
									values.put(Reminders.EVENT_ID, id);
									values.put(Reminders.METHOD,
											Reminders.METHOD_ALERT);
									values.put(Reminders.MINUTES, 15); // 提前15分钟有提醒
									ContentResolver cr1 = context
											.getContentResolver();
									cr1.insert(Reminders.CONTENT_URI, values);
								} else if ("message".equals(type)) {
									// For the SMS type, the text goes to the customer's own
									// cellphone only after the server accepted the alert.
									send2(custominfo.getCellphone(),
											et_idcard_problem.getText()
													.toString());
								}
							} else {
								// 0 is the value of Toast.LENGTH_SHORT.
								Toast.makeText(context,
										response.getError() + "", 0).show();
							}
						}

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {

						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 短信提醒
	 * 
	 * @param number
	 * @param message
	 */
	private void send2(String number, String message) {
		// Both PendingIntents use request code 0 with fixed actions. The two receivers registered
		// below on each call only log the result code and then unregister themselves.
		String SENT = "sms_sent";
		String DELIVERED = "sms_delivered";
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(
				SENT), PendingIntent.FLAG_IMMUTABLE);
		// Both receivers are registered before sendTextMessage so that no sent or delivered
		// broadcast can arrive before a receiver exists.
		PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
				new Intent(DELIVERED), PendingIntent.FLAG_IMMUTABLE);
		// ---when the SMS has been sent---
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// Unregistering on first receipt means each pair of receivers handles exactly one
				// result broadcast per message.
				context.unregisterReceiver(this);
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Log.i("====>", "Activity.RESULT_OK");
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Log.i("====>", "RESULT_ERROR_GENERIC_FAILURE");
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Log.i("====>", "RESULT_ERROR_NO_SERVICE");
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					Log.i("====>", "RESULT_ERROR_NULL_PDU");
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Log.i("====>", "RESULT_ERROR_RADIO_OFF");
					break;
				}
			}
		}, new IntentFilter(SENT));

		// ---when the SMS has been delivered---
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				context.unregisterReceiver(this);
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Log.i("====>", "RESULT_OK");
					break;
				case Activity.RESULT_CANCELED:
					Log.i("=====>", "RESULT_CANCELED");
					break;
				}
			}
		}, new IntentFilter(DELIVERED));

		SmsManager smsm = SmsManager.getDefault();
		smsm.sendTextMessage(number, null, message, sentPI, deliveredPI);

	}

	/**
	 * 客户标签增加
	 * 
	 * @param tag
	 */
	private void getAddTags(String tag) {
		// Sends the tag addition for this customer; on success the business list is refreshed with
		// the already-updated toTags.
		ReqAddTags reqAddTags = new ReqAddTags();
		reqAddTags.setCustomID(custominfo.getCustomsID());
		reqAddTags.setCmd("AddTags");
		reqAddTags.setTag(tag);
		try {
			CustomHttp
					.getInstance(AppConfig.BUSINES_URL, context, reqAddTags)
					.showMsg(false, "", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult()
									&& response.getPayload() != null) {
								ResAddTags tags = JsonUtil.json2entity(response
										.getPayload().toString(),
										ResAddTags.class);
								CarBusinesActivity.getAdapter(toTags, weekAlertCount, monthAlertCount);
							} else {
								TLog.e("", "");
							}
						}

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除客户标签
	 * 
	 * @param tag
	 */
	private void getDelTags(String tag) {
		// Mirror of getAddTags with the DelTags command; the local lists were already updated by
		// the grid click before this runs.
		ReqDelTags reqDelTags = new ReqDelTags();
		reqDelTags.setCmd("DelTags");
		reqDelTags.setCustomID(custominfo.getCustomsID());
		reqDelTags.setTag(tag);
		try {
			CustomHttp
					.getInstance(AppConfig.BUSINES_URL, context, reqDelTags)
					.showMsg(false, "", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult()
									&& response.getPayload() != null) {
								ResDelTags tags = JsonUtil.json2entity(response
										.getPayload().toString(),
										ResDelTags.class);
								CarBusinesActivity.getAdapter(toTags, weekAlertCount, monthAlertCount);
							} else {
								TLog.e("", "");
							}
						}

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查保单
	 * 
	 * @param orderNo
	 */
	private void getOrderItem(String orderNo) {
		// First step of the order lookup: it stores partner code, city code and the raw payload in
		// info, then requests the kind list for the order's city.
		ReqOrderItem reqOrderItem = new ReqOrderItem();
		reqOrderItem.setOrderNo(orderNo);
		reqOrderItem.setCmd("OrderItem");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, context, reqOrderItem)
					.showMsg(true, "信息获取中...", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult()
									&& response.getPayload() != null) {
								ResOrderItem resOrderItem = JsonUtil
										.json2entity(response.getPayload()
												.toString(), ResOrderItem.class);
								info.putString("partnerCode",
										resOrderItem.getPartnerCode());
								info.putString("citycode",
										resOrderItem.getCityCode());
								info.putString("payLoad", response
										.getPayload().toString());
								getKindList(resOrderItem.getCityCode(),
										resOrderItem);
							} else {
								Toast.makeText(context, response.getError() + "",
										0).show();
							}
						}

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查保单获取详情以及KindListJson
	 * 
	 * @param cityCode
	 */
	private void getKindList(String cityCode, final ResOrderItem resOrderItem) {
		ReqKindProject reqKindProject = new ReqKindProject();
		// A fixed risk code together with the order's city selects which kind projects the server
		// returns.
		reqKindProject.setRiskCode("0501");
		reqKindProject.setAreaCode(cityCode);
		reqKindProject.setCmd("KindProject");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, context, reqKindProject)
					.showMsg(true, "信息获取中...", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult()
									&& response.getPayload() != null) {
								ResKindProject resKindProject = JsonUtil
										.json2entity(response.getPayload()
												.toString(),
												ResKindProject.class);
								// Picks the kind whose project code equals the order's package id,
								// else the first kind. Example: kinds [P1,P2] with package P2
								// gives index 1, and package P9 gives index 0. The
								// obj2Str/json2entity round trip turns the list element into a
								// Kind.
								Kind kind = null;
								for (int i = 0; i < resKindProject
										.getKindList().size(); i++) {
									if (resKindProject.getKindList().get(i)
											.getProjectCode()
											.equals(resOrderItem
													.getPackageId())) {
										kind = JsonUtil
												.json2entity(
														JsonUtil.obj2Str(resKindProject
																.getKindList()
																.get(i)),
														Kind.class);
										break;
									}
								}
								if (kind == null
										&& resKindProject.getKindList()
												.size() > 0) {
									kind = JsonUtil
											.json2entity(
													JsonUtil.obj2Str(resKindProject
															.getKindList()
															.get(0)),
													Kind.class);
								}
								// An empty kind list leaves kind null, so an empty JSON array is
								// stored instead of failing.
								String kindListJson = JsonUtil
										.obj2Str(kind != null ? (Object) kind.getKindDetailList()
												: new ArrayList<Object>());
								info.putString("kindListJson", kindListJson);
								// Opens the order detail screen only after kindListJson has joined
								// the three values stored by getOrderItem.
								context.openActivity(
										OrderItemInfoActivity.class, info);
							} else {
								Toast.makeText(context, response.getError() + "",
										0).show();
							}
						}

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查报价
	 * 
	 * @param orderNo
	 */
	private void getQuotationItem(String orderNo) {
		// Called with the customer's quotation number; on success the quote is turned into a new
		// quotation flow by againQuotation.
		ReqQuotationItem reqQuotationItem = new ReqQuotationItem();
		reqQuotationItem.setQuoteNo(orderNo);
		reqQuotationItem.setCmd("QuotationItem");
		try {
			CustomHttp
					.getInstance(AppConfig.BASIC_URL, context, reqQuotationItem)
					.showMsg(true, "信息获取中...", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							// removeKey runs again when the response arrives, before the quote is
							// parsed and the new flow begins.
							ActivityUtil.removeKey(context);
							if (response.getResult()
									&& response.getPayload() != null) {
								ResQuotationItem resQuotationItem = JsonUtil
										.json2entity(response.getPayload()
												.toString(),
												ResQuotationItem.class);
								againQuotation(resQuotationItem);
							} else {
								Toast.makeText(context, response.getError() + "",
										0).show();
							}
						}

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 再次发起报价
	 * 
	 * @param resQitem
	 */
	private void againQuotation(ResQuotationItem resQitem) {
		// Restores the cached area for the customer's area code, then copies the quote's car, tax,
		// dates, policy numbers, kinds and premiums into a ResOrderItem so the quote screen can
		// start from it.
		ActivityUtil
				.setArea(
						JsonUtil.json2entity(
								PreferenceUtil.getInstance(context, "loading")
										.getPrefString("area", ""),
								ResArea.class), custominfo.getAreaCode(),
						context);
		ResOrderItem orderItem = new ResOrderItem();
		orderItem.setCarInfo(resQitem.getCarInfo());
		orderItem.setCarShipTax(resQitem.getCarShipTax());
		orderItem.setCityCode(custominfo.getAreaCode());
		orderItem.setPartnerCode(resQitem.getPartnerCode());
		orderItem.setPartnerName(resQitem.getPartnerName());
		orderItem.setStartDateBI(resQitem.getStartDateBI());
		orderItem.setStartHourBI(resQitem.getStartHourBI());
		orderItem.setStartDateCI(resQitem.getStartDateCI());
		orderItem.setStartHourCI(resQitem.getStartHourCI());
		orderItem.setPolicyNoBI(resQitem.getPolicyNoBI());
		orderItem.setPolicyNOCI(resQitem.getPolicyNOCI());
		orderItem.setInstantInureFlagBI(resQitem.getInstantInureFlagBI());
		orderItem.setInstantInureFlagCI(resQitem.getInstantInureFlagCI());
		orderItem.setKindList(resQitem.getKindList());
		orderItem.setSumPremiumBI(resQitem.getSumPremiumBI());
		orderItem.setSumPremiumCI(resQitem.getSumPremiumCI());
		orderItem.setSumPremium(resQitem.getSumPremium());

		List<Insured> listInsur = new ArrayList<Insured>();
		// Keeps only insured entries whose flag equals "0010000", copying just their identify
		// number; getInsuredInfoList must not be null.
		for (InsuredInfo insuredInfo : resQitem.getInsuredInfoList()) {
			if ("0010000".equals(insuredInfo.getInsuredFlag())) {
				Insured insur = new Insured();
				insur.setIdentifyNo(insuredInfo.getIdentifyNumber());
				listInsur.add(insur);
			}
		}
		orderItem.setInsuredList(listInsur);
		// The rebuilt item and the package id (as programCode in the "car" preferences) are saved
		// before the quote screen opens, so that screen can read them.
		ActivityUtil.saveExpired(context, orderItem, "1");
		PreferenceUtil.getInstance(context, "car").setPrefString("programCode",
				resQitem.getPackageId());
		Bundle info = new Bundle();
		MyVehicleInfo myVehicleInfo = new MyVehicleInfo();
		myVehicleInfo.setLicno(custominfo.getLicno());
		myVehicleInfo.setCarowner(custominfo.getCarowner());
		info.putSerializable("myVehicleInfo", myVehicleInfo);
		context.openActivity(QueryPriceCarActivity.class, info);
	}
}
