/*
 * Places a drawable resource at the left of a TextView.
 */
package net.dravator.yunnanjiwei.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextDrawableUnits {

	/**
	 * 文字左边的图片
	 */
	public static void setDrawableLeft(Context context, TextView textView, int res) {
		Drawable drawable = context.getResources().getDrawable(res);
		// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
		// intrinsic size. The call also clears the top, right and bottom drawables.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
	}
}
