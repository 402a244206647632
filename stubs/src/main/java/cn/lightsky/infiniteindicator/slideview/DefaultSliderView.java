/*
 * Stand-in for InfiniteIndicator's DefaultSliderView (cn.lightsky.infiniteindicator.slideview): a
 * page that is just the image.
 */
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class DefaultSliderView extends BaseSliderView {

	public DefaultSliderView(Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		ImageView image = new ImageView(mContext);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		bindImage(image);
		return image;
	}
}
