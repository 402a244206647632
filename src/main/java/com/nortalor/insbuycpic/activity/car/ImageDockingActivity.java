package com.nortalor.insbuycpic.activity.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.image.request.ReqGetImgs;
import com.telnedex.mobile.image.response.Images;
import com.telnedex.mobile.image.response.ResImage;

/**
 * 投保影像资料：列出报价单（extra "QuoteNo"）已有的影像（QueryImgs），每张显示类别与图片
 */
public class ImageDockingActivity extends BaseInsbuyActivity {
	private LinearLayout ll_images;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_image_docking);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_image_docking);
		ll_images = (LinearLayout) findViewById(R.id.ll_images);
		queryImages(getIntent().getStringExtra("QuoteNo"));
	}

	@Override
	protected void initEvents() {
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
							ResImage images = res.getResult() && res.getPayload() != null
									? JsonUtil.obj2entity(res.getPayload(), ResImage.class) : null;
							if (images == null || images.getImgurl() == null || images.getImgurl().isEmpty()) {
								Toast(res.getResult() ? "暂无影像资料" : res.getError());
								return;
							}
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
