/*
 * Shows the signed-in user's invite card: nickname, phone and team count from the "account" and
 * "team" preferences, the avatar, and a QR code built from the phone number. initViews picks the
 * path. With no phone, only the avatar is shown. With a phone but no imgno, the QR code is built
 * at once around the default photo. With both, networkTask fetches the avatar on a worker thread,
 * and getBitmap posts message 0 to handler, which rounds the photo and builds the QR code on the
 * UI thread. The bitmap field carries the downloaded image from the worker thread to the handler.
 */
package com.nortalor.insbuycpic.activity.me.invite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.CircleImageView2;
import com.nortalor.insbuycpic.util.WechatUtil;
import com.lidroid.xutils.BitmapUtils;
import com.telnedex.library.util.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 邀请好友的二维码
 */
public class InviteCodeActivity extends BaseInsbuyActivity {
	private ImageView img_team_code;
	private TextView txt_team_invite_name;
	private TextView txt_team_invite_phone;
	private TextView txt_team_invite_number;
	private CircleImageView2 img_team_head;
	private String imgno;
	private String phone;
	private Bitmap bitmap;
	/**
	 * Used only as the maximum width and height of img_team_code, in pixels, each time before a QR
	 * image is set.
	 */
	private static final int QR_WIDTH = 250;
	private static final int QR_HEIGHT = 250;

	
	@Override
	protected void contentView() {
		setContentView(R.layout.layout_me_invite);
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(View.VISIBLE, View.GONE, View.GONE,
				View.VISIBLE, View.GONE, View.GONE);
		super.initViewTitle(R.string.invitation_code);

		/* 获取页面控件 */
		txt_team_invite_name = (TextView) findViewById(R.id.txt_team_invite_name);
		txt_team_invite_phone = (TextView) findViewById(R.id.txt_team_invite_phone);
		txt_team_invite_number = (TextView) findViewById(R.id.txt_team_invite_number);

		phone = PreferenceUtil.getInstance(this, "account").getPrefString(
				"cellphone", "");
		txt_team_invite_name.setText(PreferenceUtil
				.getInstance(InviteCodeActivity.this, "account").getPrefString(
						"nickname", ""));
		txt_team_invite_phone.setText(phone);

		// The count comes from the "team" preferences with a default of "0", so a user with no
		// stored team sees "0人".
		txt_team_invite_number.setText(PreferenceUtil
				.getInstance(this, "team").getPrefString("number", "0")
				+ "人");

		img_team_code = (ImageView) findViewById(R.id.img_team_code);
		img_team_head = (CircleImageView2) findViewById(R.id.img_team_head);
   // An empty phone skips the QR code entirely, because the phone number is the code's content.
   if(!"".equals(phone)){
	   imgno = PreferenceUtil.getInstance(this, "account").getPrefString(
				"imgno", "");
		BitmapUtils btm = new BitmapUtils(this);
		if (!"".equals(imgno)) {
			btm.display(
					img_team_head,
					String.format(
							AppConfig.IMAGE_DOWNLOAD_URL,
							imgno));
			// The avatar is fetched a second time because the QR code needs it as a Bitmap. The
			// handler builds the code when this download ends, whether or not it succeeded.
			new Thread(networkTask).start();
		} else {
			// 设置空图片
			img_team_head.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.default_null_photo));

			img_team_code.setMaxWidth(QR_WIDTH);
			img_team_code.setMaxHeight(QR_HEIGHT);
			try {

				img_team_code.setImageBitmap(WechatUtil.createCode(phone,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.default_null_photo),
						BarcodeFormat.QR_CODE));

			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
   }else {
	   imgno = PreferenceUtil.getInstance(this, "account").getPrefString(
				"imgno", "");
		BitmapUtils btm = new BitmapUtils(this);
		if (!"".equals(imgno)) {
			btm.display(
					img_team_head,
					String.format(
							AppConfig.IMAGE_DOWNLOAD_URL,
							imgno));
		} else {
			// 设置空图片
			img_team_head.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.default_null_photo));
		}
	}
	}

	@Override
	protected void initEvents() {
	}

	// 线程类
	Runnable networkTask = new Runnable() {

		@Override
		public void run() {
			// Drops the last two characters of IMAGE_DOWNLOAD_URL and appends imgno. On failure
			// getBitmap returns null, so the field ends null and the handler falls back to the
			// default photo.
			bitmap = getBitmap(
					AppConfig.IMAGE_DOWNLOAD_URL
							.substring(
									0,
									AppConfig.IMAGE_DOWNLOAD_URL
											.length() - 2)
							+ imgno);
		}
	};

	// 处理消息
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 当子线程发送信息给主线程之后，改变UI
			if (msg.what == 0) {
				img_team_code.setMaxWidth(QR_WIDTH);
				img_team_code.setMaxHeight(QR_HEIGHT);
				try {
					if (bitmap != null) {
						// Crops the photo to a circle: a square target as wide as the photo gets
						// an opaque circle, and SRC_IN keeps photo pixels only inside it. For a
						// 200x300 photo the target is 200x200, with the circle centred at
						// (100,100) and radius 100, and the bottom 100 rows are cut off.
						int widthOrg = bitmap.getWidth();
						// 产生一个同样大小的画布
						Bitmap target = Bitmap.createBitmap(widthOrg, widthOrg,
								Bitmap.Config.ARGB_8888);
						// 首先绘制圆形
						Paint paint = new Paint();
						Canvas canvas = new Canvas(target);
						canvas.drawCircle(widthOrg / 2, widthOrg / 2,
								widthOrg / 2, paint);
						// 使用SRC_IN
						paint.setXfermode(new PorterDuffXfermode(
								PorterDuff.Mode.SRC_IN));

						// Drawn at the origin, so a photo wider than it is tall has its right side
						// clipped by the square canvas.
						canvas.drawBitmap(bitmap, 0, 0, paint);
						img_team_code.setImageBitmap(WechatUtil.createCode(
								phone, target, BarcodeFormat.QR_CODE));
					} else {
						img_team_code.setImageBitmap(WechatUtil.createCode(phone,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.default_null_photo),
								BarcodeFormat.QR_CODE));
					}
				} catch (WriterException e) {
					e.printStackTrace();
				}
			}

		}
	};

	// 获取网络图片
	private Bitmap getBitmap(String path) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;

		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			// Only the connect step is limited, to 5000 ms; no read timeout is set here.
			conn.setConnectTimeout(5000);
			is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			// Reads the whole response body into memory in 1024-byte chunks before decoding.
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			byte[] result = baos.toByteArray();
			// 先写入字段，再通知主线程
			this.bitmap = BitmapFactory
					.decodeByteArray(result, 0, result.length);
			// decodeByteArray returns null for data it cannot decode, so the handler can still
			// receive a null bitmap and use the default photo.
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
			return this.bitmap;
		} catch (Exception e) {
			// On any exception the message is still sent, so the QR code appears with the default photo.
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		} finally {
			// Runs on both success and failure, releasing the stream and connection after the
			// message has been sent.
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
		// Reached only after an exception, when the local bitmap is still null.
		return bitmap;
	}

}
