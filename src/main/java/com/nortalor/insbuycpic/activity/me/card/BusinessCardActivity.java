/*
 * Shows the signed-in user's business card and lets them share an invite link to WeChat. Each
 * resume runs a chain of calls: readAccountInfo fetches the profile and fills the text views,
 * getHeadImageUrl then fetches the card share URL into wxUrl, and createImg draws a QR code for
 * that URL. When the user has an avatar, createImg first downloads it on a worker thread. The
 * worker writes the shared bitmap field and posts message 0 to handler, which crops the avatar to
 * a circle and embeds it in the QR code on the main thread. The invite button opens a bottom sheet
 * whose items start a separate share-URL request and send a web page message through the WeChat
 * SDK.
 */
package com.nortalor.insbuycpic.activity.me.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.adapter.MyCardShareAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.model.MeHeadModel;
import com.nortalor.insbuycpic.util.AnimUtil;
import com.nortalor.insbuycpic.util.StringUtil;
import com.nortalor.insbuycpic.util.Utils;
import com.nortalor.insbuycpic.util.WechatUtil;
import com.lidroid.xutils.BitmapUtils;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.account.request.ReqGetShareUrl;
import com.telnedex.mobile.account.request.ReqGetUserBasicInfo;
import com.telnedex.mobile.account.response.ResGetShareUrl;
import com.telnedex.mobile.account.response.ResGetUserBasicInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 我的名片
 */
public class BusinessCardActivity extends BaseInsbuyActivity  {
	private Button btn_toldfriends = null; //邀请
	private ImageView iv_code = null; //二维码
	private Dialog dialog = null;
	private View view = null;
	private TextView tv_truenickname = null;//用户name
	private TextView tv_truelevel = null;//等级
	private TextView tv_trueweixin = null;//微信
	private TextView tv_truephone = null;//手机
	private TextView tv_cert = null;//资质编号
	private AccountInfo accountInfo = null;
	/**
	 * Edge length in pixels of the square thumbnail attached to each WeChat share message.
	 */
	private static final int THUMB_SIZE = 150;
	/**
	 * Share URL from the GetCardShareUrl response; createImg and handler encode it into the QR
	 * code.
	 */
	private String wxUrl;
	private IWXAPI wxApi;
	/**
	 * Only these limits are applied to iv_code before a QR bitmap is set; the QR bitmap itself
	 * comes from WechatUtil.createCode.
	 */
	private static final int QR_WIDTH = 250, QR_HEIGHT = 250;
	private String nickName;//昵称
	private String phone;//手机号码
	/**
	 * Avatar id from the profile, or from the "imgno" preference when the login code is empty; ""
	 * means no avatar and selects the default photo.
	 */
	private String imgno;//头像
	private MeHeadModel head;
	/**
	 * Written on the worker thread by getBitmap and networkTask and read by handler on the main
	 * thread; holds the downloaded avatar, or null when decoding failed.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity's API object with WeChat so wechatShare can check installation
		// and send requests through wxApi.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_me_business_card2);
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(0, 8, 8, 0, 8, 0);
		super.initViewTitle(R.string.me_team_card);
		btn_toldfriends = (Button) findViewById(R.id.btn_regrightnow);
		tv_truenickname = (TextView) findViewById(R.id.tv_truenickname);
		tv_truelevel = (TextView) findViewById(R.id.tv_truelevel);
		tv_trueweixin = (TextView) findViewById(R.id.tv_trueweixin);
		tv_truephone = (TextView) findViewById(R.id.tv_truephone);
		tv_cert = (TextView) findViewById(R.id.tv_cert);
		iv_code = (ImageView) findViewById(R.id.iv_code);
		// Read when the views are set up and again on each resume. EditActivity writes this same
		// "nickname" key after a successful rename. Only the share text uses it.
		nickName = PreferenceUtil.getInstance(this,"account").getPrefString("nickname", "");
	}
	
	private void createImg(){
		// Called only after wxUrl is set. A non-empty login code leads to a QR code; an empty one
		// shows just the avatar or the default photo, with no QR code.
		if (!"".equals(accountInfo.getLoginCode())){
			BitmapUtils btm = new BitmapUtils(this);
			if (!"".equals(imgno)){
				// Shows the raw avatar at once; handler later replaces it with the QR code when
				// the download thread finishes.
				btm.display(iv_code, String.format(AppConfig.IMAGE_DOWNLOAD_URL, imgno));
				//后台下载头像，合成到二维码中
				new Thread(networkTask).start();
			}else{
				iv_code.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_null_photo));
				iv_code.setMaxWidth(QR_WIDTH);
				iv_code.setMaxHeight(QR_HEIGHT);
				try {
					// With no avatar id, the QR code is built right away on the main thread with
					// the default photo at its centre, replacing the plain photo set just above.
					iv_code.setImageBitmap(WechatUtil.createCode(wxUrl, BitmapFactory.decodeResource(getResources(), R.drawable.default_null_photo), BarcodeFormat.QR_CODE));
				} catch (WriterException e) {
					e.printStackTrace();
				}
			}
		}
		else{
			//登录账号为空时，使用本地保存的头像
			imgno = PreferenceUtil.getInstance(this,"account").getPrefString("imgno", "");
			BitmapUtils btm = new BitmapUtils(this);
			if (!"".equals(imgno)){
				// No QR code is drawn on this path, so wxUrl goes unused here.
				btm.display(iv_code, String.format(AppConfig.IMAGE_DOWNLOAD_URL, imgno));
			}else{
				iv_code.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_null_photo));
			}
		}
	}


	/**
	 * A new thread runs this for each createImg call with an avatar. It drops the last two
	 * characters of the IMAGE_DOWNLOAD_URL template and appends imgno directly instead of
	 * formatting it; getBitmap also posts the message that makes handler draw the QR code.
	 */
	Runnable networkTask = new Runnable() {

		@Override
		public void run() {
			String url = AppConfig.IMAGE_DOWNLOAD_URL;
			String urlss = url.substring(0, url.length() - 2);
			bitmap = getBitmap(urlss + imgno);
		}
	};
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * iv_code. If the download failed, the QR code carries the default photo.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 is the only one handled; getBitmap sends it both after a download and
			// after an exception.
			if (msg.what == 0) {
				iv_code.setMaxWidth(QR_WIDTH);
				iv_code.setMaxHeight(QR_HEIGHT);
				try {
					// Decoding can yield null even when the download worked. In that case the
					// QR code carries the default photo.
					if (bitmap != null){
						//把头像裁成圆形后放入二维码
						int widthByte = bitmap.getWidth();
						// The square output uses the avatar's width as its edge. For a 200 px wide
						// avatar the circle has centre (100, 100) and radius 100, and SRC_IN keeps
						// avatar pixels only inside it, leaving the corners transparent; a taller
						// avatar loses its rows below 200.
						Bitmap output = Bitmap.createBitmap(widthByte, widthByte, Bitmap.Config.ARGB_8888);
						Paint paint = new Paint();
						Canvas canvas = new Canvas(output);
						canvas.drawCircle(widthByte / 2, widthByte / 2, widthByte / 2, paint);
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
						canvas.drawBitmap(bitmap, 0, 0, paint);
						iv_code.setImageBitmap(WechatUtil.createCode(wxUrl, output, BarcodeFormat.QR_CODE));
					}else{
						iv_code.setImageBitmap(WechatUtil.createCode(wxUrl, BitmapFactory.decodeResource(getResources(), R.drawable.default_null_photo), BarcodeFormat.QR_CODE));
					}
				} catch (WriterException e) {
					e.printStackTrace();
				}
			}
		}
	};


	/**
	 * 获取URL中的图片
	 */
	private Bitmap getBitmap(String path) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection)url.openConnection();
			// Only the connect wait is limited, to 5000 ms; reading has no limit set here.
			conn.setConnectTimeout(5000);
			is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			// Copies the body in 1 KB chunks until end of stream, then decodes all bytes at once;
			// decodeByteArray returns null for data that is not an image.
			while((len=is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			byte[] result = baos.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			// The message goes out on failure too, so handler still draws a QR code, using the
			// default photo when bitmap is null.
			handler.sendEmptyMessage(0);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Reached only after an exception; networkTask then stores null into bitmap.
		return null;
	}
	@Override
	protected void initEvents() {
		btn_toldfriends.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		nickName = PreferenceUtil.getInstance(this,"account").getPrefString("nickname", "");
		// initData reruns the whole fetch chain on every resume, so each return to this screen
		// issues new requests and may start another download thread.
		initData();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_regrightnow:
			hideKeyborad();
			showChooseShare(this);
			break;
		}
	}
	
	
	private void showChooseShare(Activity mActivity){
		view = mActivity.getLayoutInflater().inflate(R.layout.dialog_mycard_share, null);
		dialog = new Dialog(mActivity, R.style.dialog);
		dialog.setContentView(view);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Sheet height is screen height divided by 3.5 and cast down, so a 1920 px tall screen
		// gives 548 px; the width is the full screen width.
		lp.height = (int) (getResources().getDisplayMetrics().heightPixels / 3.5);
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);
		// Passes the sheet height as start value and 0 as end value for the view's Y translation.
		AnimUtil.translationYAnim(view, 300, lp.height, 0.0F);
		GridView gv_mycardshare = (GridView) view.findViewById(R.id.gv_mycardshare);
		MyCardShareAdapter adaper = new MyCardShareAdapter(mActivity.getBaseContext());
		gv_mycardshare.setAdapter(adaper);
		gv_mycardshare.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 passes the timeline scene and any other position passes the session
				// scene; wechatShare maps the flag back.
				wechatShare(position == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
			}});
		
		ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);
		ib_close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Clearing dialog and view after dismissing drops the references; each tap of the
				// invite button inflates a new sheet either way.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = null;
				view = null;
			}
		});
		dialog.show();
	}
	
	@SuppressLint("SimpleDateFormat")
	public void readAccountInfo() {
		ReqGetUserBasicInfo reqGetUserBasicInfo = new ReqGetUserBasicInfo();
		reqGetUserBasicInfo.setAccount(Constants.ACCOUNT);
		reqGetUserBasicInfo.setCmd("GetUserBasicInfo");
		try {
			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, reqGetUserBasicInfo)
			.showMsg(false, getResources().getString(R.string.reading), false).setInterf(new CustomHttp.Callback() {
				@Override
				public void onSuccess(String url, Res response) {
					// Only a successful result with a payload updates the card; a failed result or
					// onFailure leaves the views as they were.
					if (response.getResult() && response.getPayload() != null) {
						ResGetUserBasicInfo resGetUserBasicInfo = JsonUtil.json2entity(response.getPayload().toString(), ResGetUserBasicInfo.class);
						accountInfo = resGetUserBasicInfo.getAccountInfo();
						if(accountInfo != null){
							tv_truenickname.setText(accountInfo.getNickname());//用户name
							tv_truelevel.setText(StringUtil.getLevel(String.valueOf(accountInfo.getLevel())));//等级
							tv_truephone.setText(Utils.getIphone(accountInfo.getLoginCode()));
							if(accountInfo.getCertInfo() != null){
								tv_cert.setText(Utils.getCertCode(accountInfo.getCertInfo().getCertCode()));
							}else{
								tv_cert.setText(""); 
							}
							// WeChat shows as bound only when wechat_no is exactly "1"; null or
							// any other value shows unbound.
							if ((accountInfo.getWechat_no() != null) && ("1".equals(accountInfo.getWechat_no()))){
								tv_trueweixin.setText("已绑定");
							}else{
								tv_trueweixin.setText("未绑定");
							}
							// Null phone and avatar id become "", so createImg needs to test only
							// for "".
							phone = accountInfo.getCellphone() == null ? "" : accountInfo.getCellphone();
							imgno = accountInfo.getImgno() == null ? "" : accountInfo.getImgno();
							// The share URL request starts only after the profile has loaded,
							// because it needs accountInfo's login code.
							getHeadImageUrl();
						}
					}
				}

				@Override
				public void onFailure(String url, Object request, Throwable ex) {

				}
			}).runGet();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	  
	private void initData(){
		readAccountInfo();
	}
	
	private void getHeadImageUrl(){
		ReqGetShareUrl reqGetShareUrl = new ReqGetShareUrl();  
		reqGetShareUrl.setCmd("GetCardShareUrl");
		// Sends the login code as the cellphone parameter, while wechatShare sends the "cellphone"
		// preference instead.
		reqGetShareUrl.setCellphone(accountInfo.getLoginCode());
		try {
			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, reqGetShareUrl).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {
				@Override
				public void onSuccess(String url, Res response) {
					if (response.getResult() && response.getPayload() != null) {
						ResGetShareUrl resGetShareUrl = JsonUtil.json2entity(response.getPayload().toString(), ResGetShareUrl.class);
						wxUrl = resGetShareUrl.getShareUrl();
						TLog.e("wxUrl", "" + wxUrl);
						// createImg runs only when a share URL arrived; on failure no QR code is
						// drawn.
						createImg();
					}
				}

				@Override
				public void onFailure(String url, Object request, Throwable ex) {

				}
			}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void wechatShare(final int flag) {
		// Sharing goes ahead only when StringUtil.getOpenWeChat returns false; otherwise the tap
		// does nothing.
		if(!StringUtil.getOpenWeChat(this)){
			if(!wxApi.isWXAppInstalled()){
				Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			}else{
				// Each share requests a fresh share URL rather than reusing wxUrl.
				ReqGetShareUrl reqGetShareUrl = new ReqGetShareUrl();  
				reqGetShareUrl.setCmd("GetCardShareUrl");
				reqGetShareUrl.setCellphone(PreferenceUtil.getInstance(this, "account").getPrefString("cellphone", ""));
				try {
					CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, reqGetShareUrl).showMsg(true, "分享信息获取中...", false).setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult() && response.getPayload() != null) {
								ResGetShareUrl shareUrl = JsonUtil.obj2entity(response.getPayload(), ResGetShareUrl.class);
								TLog.e("shareUrl", shareUrl.getShareUrl());
								
								Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_dbb_official);
								// Scales the app icon to 150 x 150 and frees the source;
								// bmpToByteArray receives the scaled copy with true as its second
								// argument.
								Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
								bmp.recycle();
								
								WXWebpageObject webPage = new WXWebpageObject();
								webPage.webpageUrl = shareUrl.getShareUrl();
								WXMediaMessage mediaMessage = new WXMediaMessage(webPage);
								// Title and description carry the same sentence prefixed by
								// nickName, which is "" when no nickname has been saved.
								mediaMessage.description = nickName + "已经成为‘太惠保’大家庭中的小伙伴，作为他/她的好朋友，你怎么能够错过呢？快来太惠保！";
								mediaMessage.title = nickName + "已经成为‘太惠保’大家庭中的小伙伴，作为他/她的好朋友，你怎么能够错过呢？快来太惠保！";
								mediaMessage.thumbData = WechatUtil.bmpToByteArray(thumbBmp, true);
								
								SendMessageToWX.Req req = new SendMessageToWX.Req();
								// The current time in milliseconds serves as the request's
								// transaction id.
								req.transaction = String.valueOf(System.currentTimeMillis());
								req.message = mediaMessage;  
								// Because the SDK's session scene is 0, the flag maps back to the
								// scene the grid chose: position 0 shares to the timeline and the
								// others to a chat.
								req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
								wxApi.sendReq(req);
								// Records "card" on the app object after the request is sent.
								application.getApp().setIsWechatLogin("card");
							}else{
								Toast.makeText(BusinessCardActivity.this, "信息获取失败...", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							Toast.makeText(BusinessCardActivity.this, "信息获取失败...", Toast.LENGTH_SHORT).show();
						}
					}).runGet();
				} catch (Exception e) {
					TLog.e("", e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}
}
