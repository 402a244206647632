/*
 * Stand-in for InfiniteIndicator's BaseSliderView (cn.lightsky.infiniteindicator.slideview): one
 * page of the banner, an image from a URL (loaded with Picasso) or from a drawable resource, with a
 * click listener. Only the members the app calls.
 */
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public abstract class BaseSliderView {

	public enum ScaleType {
		CenterCrop, CenterInside, Fit, FitCenterCrop
	}

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	protected final Context mContext;

	private String url;

	private int res;

	private ScaleType scaleType = ScaleType.Fit;

	private OnSliderClickListener listener;

	private View view;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	public BaseSliderView image(String url) {
		this.url = url;
		this.res = 0;
		return this;
	}

	public BaseSliderView image(int res) {
		this.res = res;
		this.url = null;
		return this;
	}

	public BaseSliderView setScaleType(ScaleType type) {
		this.scaleType = type;
		return this;
	}

	public ScaleType getScaleType() {
		return scaleType;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
		this.listener = l;
		return this;
	}

	/** the page view, made once */
	public View getView() {
		if (view == null) {
			view = createView();
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onSliderClick(BaseSliderView.this);
					}
				}
			});
		}
		return view;
	}

	protected abstract View createView();

	protected void bindImage(ImageView target) {
		switch (scaleType) {
			case CenterCrop:
			case FitCenterCrop:
				target.setScaleType(ImageView.ScaleType.CENTER_CROP);
				break;
			case CenterInside:
				target.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				break;
			default:
				target.setScaleType(ImageView.ScaleType.FIT_XY);
				break;
		}
		if (url != null && url.length() > 0) {
			Picasso.with(mContext).load(url).into(target);
		} else if (res != 0) {
			target.setImageResource(res);
		}
	}
}
