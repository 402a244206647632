/*
 * Shows a team summary screen (headcount, fee total and count total) above a tab strip with week,
 * month and year pages. initDate clears the cached "team" preferences and requests the group info.
 * On success it fills the headcount and weekly summary, keeps the parsed response in
 * resGetGroupInfo, and starts a strict chain of requests: getWeek, then getMonth, then getYear.
 * Each request stores its payload in preferences and calls initViewPager, which attaches the pager
 * and, through getFragment, a listener that rewrites the summary for whichever tab is selected.
 * The "isVIP" extra picks the title, adds a "v" flag to every request and picks the message
 * screen.
 */
package com.nortalor.insbuycpic.activity.me.team;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.fragment.me.team.MonthFragment;
import com.nortalor.insbuycpic.fragment.me.team.WeekFragment;
import com.nortalor.insbuycpic.fragment.me.team.YearFragment;
import com.telnedex.common.gateway.Res;
import com.telnedex.group.api.PerformaceType;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.group.request.ReqGetGroupInfo;
import com.telnedex.mobile.group.request.ReqGetListPerformanceStaInfos;
import com.telnedex.mobile.group.response.ResGetGroupInfo;

import java.util.ArrayList;

/**
 * 
 * ClassName: MyTeamActivity.java <br/>
 * @Description: 我的团队
 */
public class MyTeamActivity extends BaseInsbuyActivity {

	/**
	 * The tab strip and pager are looked up in initViewPager, not initViews, so both stay null
	 * until the pager is first attached; getFragment uses psts_programme only after that lookup.
	 */
	private PagerSlidingTabStrip psts_programme = null;
	private ViewPager viewpager = null;
	/**
	 * The year and month are read once, when the activity instance is created; getMonth and
	 * getYear build their request times from these values, not from the clock at request time.
	 */
	private int toYear = DateUtil.getToYear();
	private int toMonth = DateUtil.getToMonth();
	/**
	 * Set only by getWeek, just before the weekly request is built.
	 */
	private String toMonDay;
	/**
	 * Rebuilt on every initViewPager call; the adapter's getItem indexes it by tab position, so
	 * its order must stay week, month, year.
	 */
	private ArrayList<Fragment> fragmentList;
	/**
	 * Each fragment is created once, on the first initViewPager call, and then reused by every
	 * later adapter.
	 */
	private Fragment mWeekFragment;
	private Fragment mMonthFragment;
	private Fragment mYearFragment;
	private TextView txt_team_headcount, txt_team_total,
			txt_team_premium, txt_team_premium_txt, txt_team_total_txt;
	/**
	 * stringExtra holds the raw "isVIP" extra; group_no stays null until group info arrives, and
	 * the period requests and new fragments both take it as it stands at that moment.
	 */
	private String stringExtra, group_no;
	/**
	 * Cached group info response that the tab listener reads on every page change; it stays null
	 * when the group request fails or its payload is missing or cannot be parsed.
	 */
	private ResGetGroupInfo resGetGroupInfo;
	private ImageView img_team_imgview,img_team_message;
	private PopupWindow popupwindow_menu_add;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initDate reads stringExtra, which initViews assigns, so the VIP flag reaches the group
		// request only if initViews has already run by this point.
		initDate();

	}

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_message_group);
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(0, 8, 8, 0, 8, 0);
		// Only the exact text "VIP" selects the VIP path here and in every later check; a missing
		// extra or any other value gives the normal title, requests and message screen.
		stringExtra = getIntent().getStringExtra("isVIP");
		FrameLayout fm_myteam = (FrameLayout) findViewById(R.id.fm_myteam);
		LinearLayout ll_myteam = (LinearLayout) findViewById(R.id.ll_myteam);
		if (stringExtra != null && "VIP".equals(stringExtra)) {
			super.initViewTitle(R.string.me_team_team_bigv);
		} else {
			super.initViewTitle(R.string.me_team_team);
		}
		Drawable drawable = getResources().getDrawable(R.drawable.icon_jia);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without this the icon would have zero size and not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		txt_head_right.setCompoundDrawables(drawable, null, null, null);
		// Moves the right header text and its icon 20 pixels to the left.
		txt_head_right.setTranslationX(-20);

		txt_team_premium = (TextView) findViewById(R.id.txt_team_premium);
		txt_team_headcount = (TextView) findViewById(R.id.txt_team_headcount);
		txt_team_total = (TextView) findViewById(R.id.txt_team_total);
		txt_team_premium_txt = (TextView) findViewById(R.id.txt_team_premium_txt);
		txt_team_total_txt = (TextView) findViewById(R.id.txt_team_total_txt);
		
		img_team_imgview=(ImageView)findViewById(R.id.img_team_imgview);
		img_team_message=(ImageView)findViewById(R.id.img_team_message);
		
	}
	@Override
	protected void initEvents() {
		// Each of these three views has its own case in onClick.
		img_team_imgview.setOnClickListener(this);
		img_team_message.setOnClickListener(this);
		txt_head_right.setOnClickListener(this);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		//首次开启团队页面引导
		if (PreferenceUtil.getInstance(this, "loading").getPrefBoolean("fristteam", true)) {
			img_team_imgview.setVisibility(View.VISIBLE);
		} else {
			img_team_imgview.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.txt_head_right:
			openActivity(TeamInvitedActivity.class);
			break;

		case R.id.img_team_message:
			// VIP users get TeamMessageActivity; everyone else gets TeamMessageNormalUserActivity.
			if (stringExtra != null && "VIP".equals(stringExtra)) {
				openActivity(TeamMessageActivity.class);
			} else {
				openActivity(TeamMessageNormalUserActivity.class);
			}
			break;

		case R.id.img_team_imgview:
			img_team_imgview.setVisibility(View.GONE);
			// Storing false here is what stops onResume from showing the guide image again on
			// later visits.
			PreferenceUtil.getInstance(this, "loading").setPrefBoolean("fristteam", false);
			break;

 
		case R.id.tv_add:
			// A non-null, non-empty PARTNER means a superior is already linked, so the user gets a
			// message instead of the join screen; either way the popup is closed afterwards.
			if (!"".equals(Constants.PARTNER) && null != Constants.PARTNER) {
				Toast("你已经关联过上级，无需再次操作");
			} else {
				openActivity(JoinPartnerActivity.class);
			}
			dissmisPopupWindow();
			break;
		case R.id.tv_code:
			openActivity(TeamInvitedActivity.class);
			dissmisPopupWindow();
			break;
		default:
			break;
		}

	}
	
	
	/**
	 * 隐藏弹框
	 */
	private void dissmisPopupWindow() {
		// Does nothing when there is no popup or it is already hidden, so the click branches can
		// call it unconditionally.
		if (popupwindow_menu_add != null && popupwindow_menu_add.isShowing()) {
			popupwindow_menu_add.dismiss();
		}
	}

	/**
	 * @Description: 初始化数据
	 */
	private void initDate() {
		// All four "team" keys are emptied before any request, so values from an earlier visit are
		// not left behind if the new requests fail or return nothing.
		PreferenceUtil.getInstance(this, "team").setPrefString("number", "");
		PreferenceUtil.getInstance(this, "team").setPrefString("week", "");
		PreferenceUtil.getInstance(this, "team").setPrefString("month", "");
		PreferenceUtil.getInstance(this, "team").setPrefString("year", "");

		final ReqGetGroupInfo req = new ReqGetGroupInfo();
		req.setAccount(Constants.ACCOUNT);
		req.setCmd("GetGroupInfo");
		// The "v" flag is added only on the VIP path; getWeek, getMonth and getYear apply the same
		// rule to their requests.
		if (stringExtra != null && "VIP".equals(stringExtra)) {
			req.setvFlag("v");
		}

		try {
			CustomHttp.getInstance(AppConfig.GROUP_URL, this, req)
					.showMsg(true, "正在获取伙伴信息...", false)
					.setInterf(new CustomHttp.Callback() {

						@Override
						public void onSuccess(String url, Res response) {
							// Four outcomes: a false result, a null payload, or a payload that
							// parses to no group info each attach the pager and show a toast and
							// never start the period chain; only full group info goes on to fill
							// the summary and call getWeek.
							if (response.getResult()) {
								if (null != response.getPayload()) {
									resGetGroupInfo = JsonUtil.json2entity(
											response.getPayload().toString(),
											ResGetGroupInfo.class);
									// The early return also leaves group_no null, so the fragments
									// created by this initViewPager call receive a null group
									// number and keep it, because they are only ever created once.
									if (resGetGroupInfo == null
											|| resGetGroupInfo.getGroupInfo() == null) {
										initViewPager();
										Toast.makeText(MyTeamActivity.this,
												"没有伙伴数据", Toast.LENGTH_SHORT).show();
										return;
									}
									// group_no must be assigned before getWeek runs, because all
									// three period requests send it.
									group_no = resGetGroupInfo.getGroupInfo()
											.getGroup_no();
									// The member count is saved as text; for example, 5 members is
									// stored as "5" under "number".
									PreferenceUtil.getInstance(
											MyTeamActivity.this, "team")
											.setPrefString(
													"number",
													""
															+ resGetGroupInfo
																	.getGroupInfo()
																	.getMembers());
									txt_team_headcount
											.setText(resGetGroupInfo
													.getGroupInfo()
													.getMembers() + "");

									if (resGetGroupInfo != null
											&& resGetGroupInfo.getGroupInfo() != null) {
										// The fee caption puts 0 in place of any missing side.
										// With an insurance fee of 120 and no owner fee, the
										// headline shows getAmt_week and the caption reads
										// 总费用(120+0)元. Only when both fees are null is the
										// headline set to "0".
										if (resGetGroupInfo.getGroupInfo()
												.getInsurance_fee_per_week() != null) {
											if (resGetGroupInfo.getGroupInfo()
													.getOwner_fee_week() != null) {
												txt_team_premium
														.setText(resGetGroupInfo
																.getGroupInfo()
																.getAmt_week()
																+ "");
												txt_team_premium_txt
														.setText("总费用("
																+ resGetGroupInfo
																		.getGroupInfo()
																		.getInsurance_fee_per_week()
																+ "+"
																+ resGetGroupInfo
																		.getGroupInfo()
																		.getOwner_fee_week()
																+ ")元");
											} else {
												txt_team_premium
														.setText(resGetGroupInfo
																.getGroupInfo()
																.getAmt_week()
																+ "");
												txt_team_premium_txt
														.setText("总费用("
																+ resGetGroupInfo
																		.getGroupInfo()
																		.getInsurance_fee_per_week()
																+ "+0)元");
											}
										} else {
											if (resGetGroupInfo.getGroupInfo()
													.getOwner_fee_week() != null) {
												txt_team_premium
														.setText(resGetGroupInfo
																.getGroupInfo()
																.getAmt_week()
																+ "");
												txt_team_premium_txt
														.setText("总费用(0+"
																+ resGetGroupInfo
																		.getGroupInfo()
																		.getOwner_fee_week()
																+ ")元");
											} else {
												txt_team_premium.setText("0");
												txt_team_premium_txt
														.setText("总费用(0+0)元");
											}
										}

										// Same pattern for counts: with insurance count 3 and
										// owner count 2 the caption reads 总笔数(3+2笔), and the
										// headline shows both values taken together; a null side
										// becomes 0 in the caption and drops out of the headline.
										if (resGetGroupInfo.getGroupInfo()
												.getInsurance_amt_per_week() != null) {
											if (resGetGroupInfo.getGroupInfo()
													.getOwner_amt_week() != null) {
												txt_team_total
														.setText((resGetGroupInfo
																.getGroupInfo()
																.getInsurance_amt_per_week()
																+ resGetGroupInfo
																		.getGroupInfo()
																		.getOwner_amt_week()) + "");
												txt_team_total_txt
														.setText("总笔数("
																+ resGetGroupInfo
																		.getGroupInfo()
																		.getInsurance_amt_per_week()
																+ "+"
																+ resGetGroupInfo
																		.getGroupInfo()
																		.getOwner_amt_week()
																+ "笔)");
											} else {
												txt_team_total
														.setText(resGetGroupInfo
																.getGroupInfo()
																.getInsurance_amt_per_week()
																+ "");
												txt_team_total_txt
														.setText("总笔数("
																+ resGetGroupInfo
																		.getGroupInfo()
																		.getInsurance_amt_per_week()
																+ "+0笔)");
											}
										} else {
											if (resGetGroupInfo.getGroupInfo()
													.getOwner_amt_week() != null) {
												txt_team_total
														.setText(resGetGroupInfo
																.getGroupInfo()
																.getOwner_amt_week()
																+ "");
												txt_team_total_txt
														.setText("总笔数(0+"
																+ resGetGroupInfo
																		.getGroupInfo()
																		.getOwner_amt_week()
																+ "笔)");
											} else {
												txt_team_total.setText("0");
												txt_team_total_txt
														.setText("总笔数(0+0笔)");
											}
										}

									}
									// The period chain starts only when group info arrived with a
									// usable payload; every other branch attaches the pager at once
									// and makes no period requests.
									getWeek();
								} else {
									initViewPager();
									Toast.makeText(MyTeamActivity.this,
											"没有伙伴数据", Toast.LENGTH_SHORT).show();
								}

							} else {
								initViewPager();
								Toast.makeText(MyTeamActivity.this, "获取伙伴数据失败",
										Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
							initViewPager();
							Toast.makeText(MyTeamActivity.this, "获取伙伴数据失败",
									Toast.LENGTH_SHORT).show();
						}
					}).runGet();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 
	 * getWeek:(本周的团队). <br/>
	 */
	public void getWeek() {
		// On the day DateUtil reports as 星期日 (Sunday), the week time comes from getToUpMonDay
		// instead of getToMonDay; every other day uses getToMonDay.
		if ("星期日".equals(DateUtil.getToDayWeek())) {
			toMonDay = DateUtil.getToUpMonDay();
		} else {
			toMonDay = DateUtil.getToMonDay();
		}
		final ReqGetListPerformanceStaInfos weekgetlist = new ReqGetListPerformanceStaInfos();
		weekgetlist.setAccount(Constants.ACCOUNT);
		weekgetlist.setCmd("GetListPerformanceStaInfos");
		weekgetlist.setGroup_no(group_no);
		weekgetlist.setTime(toMonDay);
		weekgetlist.setType(PerformaceType.Week);
		if (stringExtra != null && "VIP".equals(stringExtra)) {
			weekgetlist.setvFlag("v");
		}
		try {
			CustomHttp
					.getInstance(AppConfig.GROUP_URL, MyTeamActivity.this,
							weekgetlist).showMsg(false, "", false)
					.setInterf(new CustomHttp.Callback() {

						@Override
						public void onSuccess(String url, Res responseweek) {
							Log.e("本周集合url",url);
							if (responseweek.getResult() == true) {
								// A null or empty payload is not stored and does not reattach the
								// pager, but the chain still moves on to getMonth.
								if (null != responseweek.getPayload()
										&& !"".equals(responseweek.getPayload()
												.toString())) {
									PreferenceUtil.getInstance(
											MyTeamActivity.this, "team")
											.setPrefString(
													"week",
													responseweek.getPayload()
															.toString());
									// The fragments are reused, so this call replaces only the
									// list, the adapter and the page listener.
									initViewPager();
								}
								getMonth();
							} else {
								// A false result shows the server's error text and still continues
								// to the month request.
								Toast(responseweek.getError());
								getMonth();
							}
						}

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
							// A failed week request still starts the month request, so one period
							// failing never blocks the others.
							getMonth();
						}

					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * getMonth:(本月的团队). <br/>
	 */
	public void getMonth() {
		final ReqGetListPerformanceStaInfos monthgetlist = new ReqGetListPerformanceStaInfos();
		monthgetlist.setAccount(Constants.ACCOUNT);
		monthgetlist.setCmd("GetListPerformanceStaInfos");
		monthgetlist.setGroup_no(group_no);
		if (stringExtra != null && "VIP".equals(stringExtra)) {
			monthgetlist.setvFlag("v");
		}
		// The time is the year, a two-digit month and "00". With toYear 1234, month 7 gives
		// "12340700", while month 11 gives "12341100" without the padding zero.
		if (toMonth < 10) {
			monthgetlist.setTime(toYear + "0" + toMonth + "00");
		} else {
			monthgetlist.setTime(toYear + "" + toMonth + "00");
		}
		monthgetlist.setType(PerformaceType.Month);
		try {
			CustomHttp
					.getInstance(AppConfig.GROUP_URL, MyTeamActivity.this,
							monthgetlist).showMsg(false, "", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res responsemonth) {
							if (responsemonth.getResult() == true) {
								if (null != responsemonth.getPayload()
										&& !"".equals(responsemonth
												.getPayload().toString())) {
									PreferenceUtil.getInstance(
											MyTeamActivity.this, "team")
											.setPrefString(
													"month",
													responsemonth.getPayload()
															.toString());
									initViewPager();
								}
								getYear();
							} else {
								Toast(responsemonth.getError());
								getYear();
							}
						}

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
							getYear();
						}

					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * getYear:(本年的团队). <br/>
	 */
	public void getYear() {
		final ReqGetListPerformanceStaInfos yeargetlist = new ReqGetListPerformanceStaInfos();
		yeargetlist.setAccount(Constants.ACCOUNT);
		yeargetlist.setCmd("GetListPerformanceStaInfos");
		yeargetlist.setGroup_no(group_no);
		// The year request time is the year followed by "0000", e.g. toYear 1234 gives "12340000".
		yeargetlist.setTime(toYear + "0000");
		yeargetlist.setType(PerformaceType.Year);
		if (stringExtra != null && "VIP".equals(stringExtra)) {
			yeargetlist.setvFlag("v");
		}
		try {
			CustomHttp
					.getInstance(AppConfig.GROUP_URL, MyTeamActivity.this,
							yeargetlist).showMsg(true, "正在获取统计集合...", false)
					.setInterf(new CustomHttp.Callback() {
						// This is the last step of the chain. Every path through this callback,
						// success or failure, ends in initViewPager, so the pager is attached even
						// when the week and month steps stored nothing.
						@Override
						public void onSuccess(String url, Res responseyear) {
							Log.e("本年集合url",url);
							if (responseyear.getResult() == true) {
								if (null != responseyear.getPayload()
										&& !"".equals(responseyear.getPayload()
												.toString())) {
									PreferenceUtil.getInstance(
											MyTeamActivity.this, "team")
											.setPrefString(
													"year",
													responseyear.getPayload()
															.toString());
									initViewPager();
								} else {
									initViewPager();
								}
							} else {
								Toast(responseyear.getError());
								initViewPager();
							}
						}

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
							initViewPager();
						}

					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * initViewPager:(标题栏跳转). <br/>
	 */
	public void initViewPager() {
		fragmentList = new ArrayList<Fragment>();
		// Lazy creation means group_no is fixed into each fragment at the first initViewPager
		// call; a value that arrives later does not reach fragments that already exist.
		if (mWeekFragment == null) {
			mWeekFragment = WeekFragment.newInstance(group_no);
		}
		if (mMonthFragment == null) {
			mMonthFragment = MonthFragment.newInstance(group_no);
		}
		if (mYearFragment == null) {
			mYearFragment = YearFragment.newInstance(group_no);
		}
		fragmentList.add(mWeekFragment);
		fragmentList.add(mMonthFragment);
		fragmentList.add(mYearFragment);
		psts_programme = (PagerSlidingTabStrip) findViewById(R.id.psts_programme);

		viewpager = (ViewPager) findViewById(R.id.viewpager);

		// Callbacks can arrive after the activity has started finishing; in that case the adapter
		// and listener are not attached.
		if (!isFinishing()) {
			viewpager.setAdapter(new HeadProgrammeAdaper(
					getSupportFragmentManager()));
			psts_programme.setViewPager(viewpager);
			// The page listener is registered again on every attach, so each new adapter gets one.
			getFragment();
		}

	}

	/**
	 * 
	 * getFragment:(切换页签时刷新统计数据). <br/>
	 */
	public void getFragment() {
		psts_programme.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Positions 0, 1 and 2 match fragmentList's week, month and year order. Only the
				// summary text views change. The week summary shown before any tab change comes
				// from initDate, because this method runs only when the selected page changes.
				switch (arg0) {
				case 0:
					// A null cached response, for example after a failed group request, leaves the
					// summary text as it was.
					if (resGetGroupInfo != null
							&& resGetGroupInfo.getGroupInfo() != null) {
						if (resGetGroupInfo.getGroupInfo()
								.getInsurance_fee_per_week() != null) {
							if (resGetGroupInfo.getGroupInfo()
									.getOwner_fee_week() != null) {
								txt_team_premium.setText(resGetGroupInfo
										.getGroupInfo().getAmt_week()
										+ "");
								txt_team_premium_txt
										.setText("总费用("
												+ resGetGroupInfo
														.getGroupInfo()
														.getInsurance_fee_per_week()
												+ "+"
												+ resGetGroupInfo
														.getGroupInfo()
														.getOwner_fee_week()
												+ ")元");
							} else {
								txt_team_premium.setText(resGetGroupInfo
										.getGroupInfo().getAmt_week()
										+ "");
								txt_team_premium_txt
										.setText("总费用("
												+ resGetGroupInfo
														.getGroupInfo()
														.getInsurance_fee_per_week()
												+ "+0)元");
							}
						} else {
							if (resGetGroupInfo.getGroupInfo()
									.getOwner_fee_week() != null) {
								txt_team_premium.setText(resGetGroupInfo
										.getGroupInfo().getAmt_week()
										+ "");
								txt_team_premium_txt
										.setText("总费用(0+"
												+ resGetGroupInfo
														.getGroupInfo()
														.getOwner_fee_week()
												+ ")元");
							} else {
								txt_team_premium.setText("0");
								txt_team_premium_txt.setText("总费用(0+0)元");
							}
						}
						if (resGetGroupInfo.getGroupInfo()
								.getInsurance_amt_per_week() != null) {
							if (resGetGroupInfo.getGroupInfo()
									.getOwner_amt_week() != null) {
								txt_team_total.setText((resGetGroupInfo
										.getGroupInfo().getInsurance_amt_per_week() + resGetGroupInfo
										.getGroupInfo().getOwner_amt_week())
										+ "");
								txt_team_total_txt
										.setText("总笔数("
												+ resGetGroupInfo
														.getGroupInfo()
														.getInsurance_amt_per_week()
												+ "+"
												+ resGetGroupInfo
														.getGroupInfo()
														.getOwner_amt_week()
												+ "笔)");
							} else {
								txt_team_total.setText(resGetGroupInfo
										.getGroupInfo()
										.getInsurance_amt_per_week()
										+ "");
								txt_team_total_txt
										.setText("总笔数("
												+ resGetGroupInfo
														.getGroupInfo()
														.getInsurance_amt_per_week()
												+ "+0笔)");
							}
						} else {
							if (resGetGroupInfo.getGroupInfo()
									.getOwner_amt_week() != null) {
								txt_team_total.setText(resGetGroupInfo
										.getGroupInfo().getOwner_amt_week()
										+ "");
								txt_team_total_txt
										.setText("总笔数(0+"
												+ resGetGroupInfo
														.getGroupInfo()
														.getOwner_amt_week()
												+ "笔)");
							} else {
								txt_team_total.setText("0");
								txt_team_total_txt.setText("总笔数(0+0笔)");
							}
						}
					}
					break;
				case 1:
					if (resGetGroupInfo != null
							&& resGetGroupInfo.getGroupInfo() != null) {
						if (resGetGroupInfo.getGroupInfo()
								.getInsurance_fee_per_month() != null) {
							if (resGetGroupInfo.getGroupInfo()
									.getOwner_fee_month() != null) {
								// For the month tab the headline comes from getInsurance_month_wan
								// rather than from an amount field; the caption follows the same
								// 0-substitution rule as the week tab.
								txt_team_premium.setText(resGetGroupInfo
										.getGroupInfo().getInsurance_month_wan()
										+ "");
								txt_team_premium_txt
										.setText("总费用("
												+ resGetGroupInfo
														.getGroupInfo()
														.getInsurance_fee_per_month()
												+ "+"
												+ resGetGroupInfo
														.getGroupInfo()
														.getOwner_fee_month()
												+ ")元");
							} else {
								txt_team_premium.setText(resGetGroupInfo
										.getGroupInfo().getInsurance_month_wan()
										+ "");
								txt_team_premium_txt
										.setText("总费用("
												+ resGetGroupInfo
														.getGroupInfo()
														.getInsurance_fee_per_month()
												+ "+0)元");
							}
						} else {
							if (resGetGroupInfo.getGroupInfo()
									.getOwner_fee_month() != null) {
								txt_team_premium.setText(resGetGroupInfo
										.getGroupInfo().getInsurance_month_wan()
										+ "");
								txt_team_premium_txt
										.setText("总费用(0+"
												+ resGetGroupInfo
														.getGroupInfo()
														.getOwner_fee_month()
												+ ")元");
							} else {
								txt_team_premium.setText("0");
								txt_team_premium_txt.setText("总费用(0+0元)");
							}
						}
						if (resGetGroupInfo.getGroupInfo()
								.getInsurance_amt_per_month() != null) {
							if (resGetGroupInfo.getGroupInfo()
									.getOwner_amt_month() != null) {
								// The month headline count uses the insurance and owner month
								// counts together; the caption shows them separately, joined by
								// "+".
								txt_team_total.setText((resGetGroupInfo
										.getGroupInfo()
										.getInsurance_amt_per_month() + resGetGroupInfo
										.getGroupInfo().getOwner_amt_month())
										+ "");
								txt_team_total_txt
										.setText("总笔数("
												+ resGetGroupInfo
														.getGroupInfo()
														.getInsurance_amt_per_month()
												+ "+"
												+ resGetGroupInfo
														.getGroupInfo()
														.getOwner_amt_month()
												+ "笔)");
							} else {
								txt_team_total.setText(resGetGroupInfo
										.getGroupInfo()
										.getInsurance_amt_per_month()
										+ "");
								txt_team_total_txt
										.setText("总笔数("
												+ resGetGroupInfo
														.getGroupInfo()
														.getInsurance_amt_per_month()
												+ "+0笔)");
							}
						} else {
							if (resGetGroupInfo.getGroupInfo()
									.getOwner_amt_month() != null) {
								txt_team_total.setText(resGetGroupInfo
										.getGroupInfo().getOwner_amt_month()
										+ "");
								txt_team_total_txt
										.setText("总笔数(0+"
												+ resGetGroupInfo
														.getGroupInfo()
														.getOwner_amt_month()
												+ "笔)");
							} else {
								txt_team_total.setText("0");
								txt_team_total_txt.setText("总笔数(0+0笔)");
							}
						}
					}
					break;
				case 2:
					if (resGetGroupInfo != null
							&& resGetGroupInfo.getGroupInfo() != null) {
						if (resGetGroupInfo.getGroupInfo()
								.getInsurance_fee_per_year() != null) {
							if (resGetGroupInfo.getGroupInfo()
									.getOwner_fee_year() != null) {
								// The year headline uses getInsuranc_year_wan; the fee caption and
								// count handling follow the same pattern as the month tab.
								txt_team_premium.setText(resGetGroupInfo
										.getGroupInfo().getInsuranc_year_wan()
										+ "");
								txt_team_premium_txt
										.setText("总费用("
												+ resGetGroupInfo
														.getGroupInfo()
														.getInsurance_fee_per_year()
												+ "+"
												+ resGetGroupInfo
														.getGroupInfo()
														.getOwner_fee_year()
												+ ")元");
							} else {
								txt_team_premium.setText(resGetGroupInfo
										.getGroupInfo().getInsuranc_year_wan()
										+ "");
								txt_team_premium_txt
										.setText("总费用("
												+ resGetGroupInfo
														.getGroupInfo()
														.getInsurance_fee_per_year()
												+ "+0)元");
							}
						} else {
							if (resGetGroupInfo != null
									&& resGetGroupInfo.getGroupInfo() != null
									&& resGetGroupInfo.getGroupInfo()
											.getOwner_fee_year() != null) {
								txt_team_premium.setText(resGetGroupInfo
										.getGroupInfo().getInsuranc_year_wan()
										+ "");
								txt_team_premium_txt
										.setText("总费用(0+"
												+ resGetGroupInfo
														.getGroupInfo()
														.getOwner_fee_year()
												+ ")元");
							} else {
								txt_team_premium.setText("0");
								txt_team_premium_txt.setText("总费用(0+0元)");
							}
						}
						if (resGetGroupInfo.getGroupInfo()
								.getInsurance_amt_per_year() != null) {
							if (resGetGroupInfo.getGroupInfo()
									.getOwner_amt_year() != null) {
								txt_team_total.setText((resGetGroupInfo
										.getGroupInfo().getInsurance_amt_per_year() + resGetGroupInfo
										.getGroupInfo().getOwner_amt_year())
										+ "");
								txt_team_total_txt
										.setText("总笔数("
												+ resGetGroupInfo
														.getGroupInfo()
														.getInsurance_amt_per_year()
												+ "+"
												+ resGetGroupInfo
														.getGroupInfo()
														.getOwner_amt_year()
												+ "笔)");
							} else {
								txt_team_total.setText(resGetGroupInfo
										.getGroupInfo()
										.getInsurance_amt_per_year()
										+ "");
								txt_team_total_txt
										.setText("总笔数("
												+ resGetGroupInfo
														.getGroupInfo()
														.getInsurance_amt_per_year()
												+ "+0笔)");
							}
						} else {
							if (resGetGroupInfo.getGroupInfo()
									.getOwner_amt_year() != null) {
								txt_team_total.setText(resGetGroupInfo
										.getGroupInfo().getOwner_amt_year()
										+ "");
								txt_team_total_txt
										.setText("总笔数(0+"
												+ resGetGroupInfo
														.getGroupInfo()
														.getOwner_amt_year()
												+ "笔)");
							} else {
								txt_team_total.setText("0");
								txt_team_total_txt.setText("总笔数(0+0笔)");
							}
						}
					}
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 适配器
	 * 
	 */
	class HeadProgrammeAdaper extends FragmentPagerAdapter {
		/**
		 * Tab titles come from the R.array.team resource, and getCount returns its length, so the
		 * array must not have more entries than fragmentList's three items or getItem would read
		 * past the end of the list.
		 */
		private String[] PROGRAMMES = getResources().getStringArray(
				R.array.team);

		public HeadProgrammeAdaper(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return PROGRAMMES[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the shared fragment instances held in fields, so the same three fragments
			// appear under every adapter built by initViewPager.
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return PROGRAMMES.length;
		}

	}
}
