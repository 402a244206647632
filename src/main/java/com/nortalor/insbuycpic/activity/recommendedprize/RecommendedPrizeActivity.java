/*
 * Screen that shares a referral link to WeChat, either to a single chat or to Moments. onCreate
 * creates and registers the WeChat API handle. initViews and initData read the stored nickname,
 * phone and real name, and show a fixed reward line. Each share click first asks the server for a
 * share URL keyed by the phone number, then builds a web-page message whose text depends on
 * content_type and the stored names. showShareModel offers a bottom dialog whose two options set
 * content_type before starting the same share path.
 */
package com.nortalor.insbuycpic.activity.recommendedprize;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.StringUtil;
import com.nortalor.insbuycpic.util.WechatUtil;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.account.request.ReqGetShareUrl;
import com.telnedex.mobile.account.response.ResGetShareUrl;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class RecommendedPrizeActivity extends BaseInsbuyActivity {

	private TextView btn_sharetofriend, btn_sharetofriends;

	/**
	 * Used by wechatShare both to check that the WeChat client is installed and to send the built
	 * request.
	 */
	private IWXAPI wxApi;

	private TextView tv_renhedou;

	private String cellPhone = "";

	private String nickName;

	/**
	 * Either "1" or "2": "1" puts the real name before the slogan, "2" uses the slogan alone. It
	 * is read inside the server callback, so the value current at response time decides the text.
	 */
	private String content_type = "1";


	private String name;// 用户真实姓名

	@Override
	protected void onCreate(Bundle savedInstanceState){
		// The handle is created and registered before the superclass onCreate runs, so it already
		// exists during the rest of the lifecycle.
		wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_recommended_prize);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(View.VISIBLE, View.GONE, View.GONE,
				View.VISIBLE, View.GONE, View.GONE);
		txt_head_centre.setText("推荐有奖");
		txt_head_centre.setGravity(Gravity.CENTER_HORIZONTAL);

		btn_sharetofriend = (TextView) findViewById(R.id.btn_sharetofriend);
		btn_sharetofriends = (TextView) findViewById(R.id.btn_sharetofriends);
		tv_renhedou = (TextView) findViewById(R.id.tv_renhedou);
		nickName = PreferenceUtil.getInstance(this, "account").getPrefString(
				"nickname", "");

		initData();
	}

	@Override
	protected void initEvents() {
		btn_sharetofriend.setOnClickListener(this);
		btn_sharetofriends.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// When StringUtil.getOpenWeChat returns true, the click is dropped before either share
		// path starts.
		if(StringUtil.getOpenWeChat(this)){
			return;
		}
		switch (v.getId()) {
		case R.id.btn_sharetofriend:
			wechatShare(0);
			break;
		case R.id.btn_sharetofriends:
			wechatShare(1);
			break;
		default:
			break;
		}

	}

	private void initData() {

		cellPhone = PreferenceUtil.getInstance(this, "account").getPrefString(
				"cellphone", "");
		name = PreferenceUtil.getInstance(this, "account").getPrefString(
				"name", "");

		// Html.fromHtml turns the font and bold tags into spans, so the figures 50 and 1 show in
		// bold orange. The text is fixed here, not taken from the server.
		Spanned tv_reninfo1 = Html
				.fromHtml("<font color=#FF9000><b>50</b></font>银豆<font color=#FF9000><b>1</b></font>人");
		tv_renhedou.setText(tv_reninfo1);

	}

	/**
	 * Edge length in pixels: the app icon is scaled to a 150 by 150 thumbnail before it becomes
	 * thumbData.
	 */
	private final static int THUMB_SIZE = 150;

	// flag: 0 分享到会话, 1 分享到朋友圈
	private void wechatShare(final int flag) {

		// Checked before any network call, so no share URL is requested when WeChat is absent.
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}

		ReqGetShareUrl reqGetShareUrl = new ReqGetShareUrl();
		reqGetShareUrl.setCmd("GetShareUrl");
		// The phone number comes from initData and is an empty string if the preference is
		// missing.
		reqGetShareUrl.setCellphone(cellPhone);
		try {
			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, RecommendedPrizeActivity.this, reqGetShareUrl)
					.showMsg(true, "分享信息获取中...", false)
					.setInterf(new CustomHttp.Callback() {

						@Override
						public void onSuccess(String uri, Res response) {
							// A failed result or a missing payload shows the same toast as a
							// transport failure in onFailure.
							if (response.getResult()
									&& response.getPayload() != null) {
								ResGetShareUrl shareUrl = JsonUtil
										.obj2entity(response.getPayload(),
												ResGetShareUrl.class);
								TLog.e("shareUrl", "" +shareUrl.getShareUrl());

								Bitmap bmp = BitmapFactory.decodeResource(
										getResources(),
										R.drawable.icon_app_dbb_official);
								Bitmap thumbBmp = Bitmap.createScaledBitmap(
										bmp, THUMB_SIZE, THUMB_SIZE, true);
								// Only the scaled copy is used after this point, so the full-size
								// decode is recycled at once.
								bmp.recycle();

								WXWebpageObject webpage = new WXWebpageObject();
								webpage.webpageUrl = shareUrl.getShareUrl();
								WXMediaMessage mediaMessage = new WXMediaMessage(
										webpage);

								// When content_type is "1", every branch sets both title and
								// description to the name plus the slogan. Otherwise the slogan is
								// used alone. For example, with a nickname set, an empty name and
								// content_type "2", the description ends with the extra phrase
								// "就等你来！" while the title does not.
								if (nickName != null && !"".equals(nickName)) {
									if (name != null && !"".equals(name)) {
										if ((content_type).equals("1")) {
											mediaMessage.description = name
													+ "已经成为'太惠保'大家庭中的小伙伴，作为TA的好朋友，你怎么能够错过！";
											mediaMessage.title = name
													+ "已经成为'太惠保'大家庭中的小伙伴，作为TA的好朋友，你怎么能够错过！";
										} else {
											mediaMessage.description = "已经成为'太惠保'大家庭中的小伙伴，作为TA的好朋友，你怎么能够错过！";
											mediaMessage.title = "已经成为'太惠保'大家庭中的小伙伴，作为TA的好朋友，你怎么能够错过！";
										}
									} else {
										if ((content_type).equals("1")) {
											mediaMessage.description = name
													+ "已经成为'太惠保'大家庭中的小伙伴，作为TA的好朋友，你怎么能够错过！";
											mediaMessage.title = name
													+ "已经成为'太惠保'大家庭中的小伙伴，作为TA的好朋友，你怎么能够错过！";
										} else {
											mediaMessage.description = "已经成为'太惠保'大家庭中的小伙伴，作为TA的好朋友，你怎么能够错过！？就等你来！";
											mediaMessage.title = "已经成为'太惠保'大家庭中的小伙伴，作为TA的好朋友，你怎么能够错过！";
										}
									}
								} else {
									if ((content_type).equals("1")) {
										mediaMessage.description = name
												+ "已经成为'太惠保'大家庭中的小伙伴，作为TA的好朋友，你怎么能够错过！";
										mediaMessage.title = name
												+ "已经成为'太惠保'大家庭中的小伙伴，作为TA的好朋友，你怎么能够错过！";
									} else {
										mediaMessage.description = "已经成为'太惠保'大家庭中的小伙伴，作为TA的好朋友，你怎么能够错过！";
										mediaMessage.title = "已经成为'太惠保'大家庭中的小伙伴，作为TA的好朋友，你怎么能够错过！";
									}
								}
								mediaMessage.thumbData = WechatUtil
										.bmpToByteArray(thumbBmp, true);

								SendMessageToWX.Req req = new SendMessageToWX.Req();
								// The current time in milliseconds serves as the transaction tag
								// of this request.
								req.transaction = String.valueOf(System
										.currentTimeMillis());
								req.message = mediaMessage;
								// Flag 0 selects a chat session; any other value selects the
								// Moments timeline.
								req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
										: SendMessageToWX.Req.WXSceneTimeline;
								wxApi.sendReq(req);
								application.getApp().setIsWechatLogin("share");

							} else {
								Toast.makeText(RecommendedPrizeActivity.this,
										"信息获取失败...", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(String url, Object request,
											  Throwable ex) {
							Toast.makeText(RecommendedPrizeActivity.this,
									"信息获取失败...", Toast.LENGTH_SHORT).show();

						}
					}).runGet();
		} catch (Exception e) {
			// Exceptions raised while building or starting the request are only logged, and the
			// user sees no toast.
			TLog.e("", e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Holds the most recently built dialog and view; each showShareModel call replaces both.
	 */
	private Dialog dialog2 = null;
	private View view2 = null;

	/**
	 * The type argument is passed unchanged to wechatShare as its scene flag, so 0 means chat and
	 * 1 means Moments.
	 */
	private void showShareModel(final Activity mActivity, final int type) {

		view2 = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_car_number, null);
		dialog2 = new Dialog(mActivity, R.style.dialog);
		dialog2.setContentView(view2);

		WindowManager.LayoutParams lp = dialog2.getWindow()
				.getAttributes();
		// The dialog is one fifth of the screen height and full width, so a 1920 px tall screen
		// gives 384 px.
		int m = getResources().getDisplayMetrics().heightPixels / 5;
		lp.height = m;
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.gravity = Gravity.BOTTOM; // 放置在底部
		dialog2.getWindow().setAttributes(lp);

		final TextView baodan = (TextView) view2
				.findViewById(R.id.baodan_car_user_number);
		final TextView baojia = (TextView) view2
				.findViewById(R.id.baojia_car_user_number);
		final TextView cancel = (TextView) view2
				.findViewById(R.id.cancel_car_user_number);

		baodan.setText("以我之名");
		baojia.setText("我在太惠保等你");

		dialog2.show();

		// Both option handlers set content_type before sharing, so the chosen text applies when
		// the server response arrives. Only cancel dismisses the dialog.
		baodan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				content_type = "1";
				wechatShare(type);
			}
		});
		baojia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				content_type = "2";
				wechatShare(type);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});

	}

}
