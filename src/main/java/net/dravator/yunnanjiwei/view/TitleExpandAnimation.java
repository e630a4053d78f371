package net.dravator.yunnanjiwei.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 把视图高度展开(visibility 1)或收起(visibility 0), 结束时设置VISIBLE或GONE
 */
public class TitleExpandAnimation extends Animation {

	private View view;
	private ViewGroup.LayoutParams params;
	private int oldHeight;
	private int fromHeight, toHeight;
	private boolean show;

	public TitleExpandAnimation(View view, int visibility) {
		this.view = view;
		params = view.getLayoutParams();
		oldHeight = params.height;
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int fullHeight = oldHeight > 0 ? oldHeight : view.getMeasuredHeight();
		show = visibility == 1;
		fromHeight = view.getVisibility() == View.GONE ? 0 : fullHeight;
		toHeight = show ? fullHeight : 0;
		// 动画要在可见的视图上才会运行
		params.height = fromHeight;
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime < 1f) {
			params.height = fromHeight + (int) ((toHeight - fromHeight) * interpolatedTime);
		} else {
			params.height = oldHeight;
			view.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		view.requestLayout();
	}
}
