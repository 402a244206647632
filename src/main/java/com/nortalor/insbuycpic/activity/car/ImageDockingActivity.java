/*
 * Lists and adds document images for one quote. Opening the page queries the images linked to the
 * quote number and appends a caption and a picture per entry. The Upload header button picks a
 * category, then a gallery image, and uploads the image bytes on a worker thread. Back on the UI
 * thread it registers the returned image number against the quote and rebuilds the list from a
 * fresh query. The chosen category is kept in a field between the dialog and the upload.
 */
package com.nortalor.insbuycpic.activity.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.common.gateway.Res;
import com.telnedex.image.api.ImageType;
import com.telnedex.image.api.ImageUploadApiImpl;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.image.request.ImageModel;
import com.telnedex.mobile.image.request.ReqAddImage;
import com.telnedex.mobile.image.request.ReqGetImgs;
import com.telnedex.mobile.image.response.Images;
import com.telnedex.mobile.image.response.ResImage;

import java.io.InputStream;
import java.util.Collections;
import java.util.Date;

/**
 * 投保影像资料：列出报价单（extra "QuoteNo"）已有的影像（QueryImgs），每张显示类别与图片。"上传"：选类别与图片，
 * 图片传到影像服务（insbuy.image 的 /ImageUpload）得影像号，再以 AddImage 挂到报价单上
 */
public class ImageDockingActivity extends BaseInsbuyActivity {
	/**
	 * Request code that onActivityResult matches to recognise the gallery result.
	 */
	private static final int REQUEST_PHOTO = 300;
	/** ImageType 各值的名称，次序相同 */
	private static final String[] TYPE_NAMES = { "行驶证", "驾驶证", "车辆合格证", "投保单", "验车单", "购车价格证明", "续保车照片", "投保车照片" };
	private LinearLayout ll_images;
	private String quoteNo;
	private ImageType type;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_image_docking);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
		initViewTitle(R.string.title_image_docking);
		txt_head_right.setText("上传");
		ll_images = (LinearLayout) findViewById(R.id.ll_images);
		quoteNo = getIntent().getStringExtra("QuoteNo");
		queryImages(quoteNo);
	}

	@Override
	protected void initEvents() {
		txt_head_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.txt_head_right) {
			new AlertDialog.Builder(this).setTitle("影像类别").setItems(TYPE_NAMES, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the row index, so TYPE_NAMES must keep the same order as
					// ImageType.values(); a mismatch attaches the wrong type to the upload.
					type = ImageType.values()[which];
					startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PHOTO);
				}
			}).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without a URI, is ignored.
		if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			upload(data.getData());
		}
	}

	/** 图片传到影像服务，得影像号后 AddImage */
	private void upload(final Uri photo) {
		// Reading the content stream and uploading it are blocking I/O, so they run off the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String imageNo = null;
				// try-with-resources closes the stream. Any exception leaves imageNo null, which
				// addImage reports as an upload failure.
				try (InputStream in = getContentResolver().openInputStream(photo)) {
					imageNo = new ImageUploadApiImpl().saveImage(in, quoteNo, type.name(), AppConfig.IMAGE_UPLOAD_URL);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String uploaded = imageNo;
				// Switches back to the UI thread because addImage shows toasts and starts the
				// gateway request.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						addImage(uploaded);
					}
				});
			}
		}).start();
	}

	private void addImage(String imageNo) {
		if (TextUtils.isEmpty(imageNo)) {
			Toast("影像上传失败...");
			return;
		}
		ImageModel image = new ImageModel();
		image.setImage_no(imageNo);
		image.setType(type);
		// The image time is the device's local time at submission, not when the photo was taken.
		image.setImage_time(DateUtil.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
		ReqAddImage req = new ReqAddImage();
		req.setCmd("AddImage");
		req.setRelevance_no(quoteNo);
		req.setImage(Collections.singletonList(image));
		try {
			CustomHttp.getInstance(AppConfig.IMAGE_URL, this, req).showMsg(true, "正在提交影像...", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res res) {
							if (res.getResult()) {
								// Existing views are removed before re-querying, since queryImages
								// only appends.
								ll_images.removeAllViews();
								queryImages(quoteNo);
							} else {
								Toast(res.getError());
							}
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							Toast("影像提交失败...");
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void queryImages(String quoteNo) {
		ReqGetImgs req = new ReqGetImgs();
		req.setCmd("QueryImgs");
		req.setTaskID(quoteNo);
		try {
			CustomHttp.getInstance(AppConfig.IMAGE_URL, this, req).showMsg(true, "正在获取影像...", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res res) {
							// The payload is mapped straight to ResImage, and only when the result
							// is true and a payload exists.
							ResImage images = res.getResult() && res.getPayload() != null
									? JsonUtil.obj2entity(res.getPayload(), ResImage.class) : null;
							// A failed result shows the gateway error and a successful but empty
							// result shows the no-images hint; in both cases nothing is added.
							if (images == null || images.getImgurl() == null || images.getImgurl().isEmpty()) {
								Toast(res.getResult() ? "暂无影像资料" : res.getError());
								return;
							}
							// BitmapUtils loads each URL asynchronously into its ImageView.
							// adjustViewBounds lets the view's size follow the bitmap's aspect
							// ratio.
							BitmapUtils bitmaps = new BitmapUtils(ImageDockingActivity.this);
							for (Images image : images.getImgurl()) {
								TextView type = new TextView(ImageDockingActivity.this);
								type.setText(image.getType());
								ll_images.addView(type);
								ImageView photo = new ImageView(ImageDockingActivity.this);
								photo.setAdjustViewBounds(true);
								ll_images.addView(photo);
								bitmaps.display(photo, image.getUrl());
							}
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							Toast("影像获取失败...");
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
