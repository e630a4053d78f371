/*
 * Wraps the title bar inside a window. Each getter looks up its view by id on first call and
 * caches it. Each setter fills one slot (left text or image, title text or image, three right
 * images, two right texts), makes it visible and attaches the click listener if one is given.
 * Lookups yield null when the window is null or the id is absent. The setters call methods on that
 * result directly, so the window must already hold the title bar layout.
 */
package net.dravator.yunnanjiwei.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.utils.TextDrawableUnits;

/**
 * 通用顶部
 */
public class TitleBarView {

	/**
	 * Each view field stays null until its getter finds it in the window.
	 */
	private TextView tvLeft;
	private ImageView imgLeft;

	private TextView tvRight1;
	private ImageView imgRight1;

	private TextView tvRight2;
	private ImageView imgRight2;

	private ImageView imgRight3;

	private TextView tvTitle;
	private ImageView ivTitle;

	private RelativeLayout titleBar;

	/**
	 * Used only for lookups; with a null window, every getter returns null.
	 */
	private Window window;

	public TitleBarView(Window window) {
		this.window = window;
	}

	public ImageView getIvTitle() {
		// A failed lookup leaves the field null, so the next call searches again.
		if (ivTitle == null && window != null) {
			ivTitle = (ImageView) window.findViewById(R.id.ivTitle);
		}
		return ivTitle;
	}

	public RelativeLayout getTitleBar() {
		if (titleBar == null && window != null) {
			titleBar = (RelativeLayout) window.findViewById(R.id.titleBar);
		}
		return titleBar;
	}

	public ImageView getImgLeft() {
		if (imgLeft == null && window != null) {
			imgLeft = (ImageView) window.findViewById(R.id.imgLeft);
		}
		return imgLeft;
	}

	public TextView getTvLeft() {
		if (tvLeft == null && window != null) {
			tvLeft = (TextView) window.findViewById(R.id.tvLeft);
		}
		return tvLeft;
	}

	public TextView getTvTitle() {
		if (tvTitle == null && window != null) {
			tvTitle = (TextView) window.findViewById(R.id.tvTitle);
		}
		return tvTitle;
	}

	public ImageView getImgRight1() {
		if (imgRight1 == null && window != null) {
			imgRight1 = (ImageView) window.findViewById(R.id.imgRight1);
		}
		return imgRight1;
	}

	public ImageView getImgRight2() {
		if (imgRight2 == null && window != null) {
			imgRight2 = (ImageView) window.findViewById(R.id.imgRight2);
		}
		return imgRight2;
	}

	public ImageView getImgRight3() {
		if (imgRight3 == null && window != null) {
			imgRight3 = (ImageView) window.findViewById(R.id.imgRight3);
		}
		return imgRight3;
	}

	public TextView getTvRight1() {
		if (tvRight1 == null && window != null) {
			tvRight1 = (TextView) window.findViewById(R.id.tvRight1);
		}
		return tvRight1;
	}

	public TextView getTvRight2() {
		if (tvRight2 == null && window != null) {
			tvRight2 = (TextView) window.findViewById(R.id.tvRight2);
		}
		return tvRight2;

	}

	// titlbar标题字符串
	public void setTitleBar(CharSequence title) {
		getTvTitle().setText(title);
		getTvTitle().setVisibility(View.VISIBLE);
	}

	// titlbar标题图片
	public void setImageTitle(int res) {
		getIvTitle().setImageResource(res);
		getIvTitle().setVisibility(View.VISIBLE);
	}

	/**
	 * Takes a string resource id; setText(int) throws if the id names no string.
	 */
	public void setTitleBar(int title) {
		getTvTitle().setText(title);
		getTvTitle().setVisibility(View.VISIBLE);
	}

	/**
	 * Sets visibility before the image, the reverse of the Drawable overload; the end state is the
	 * same.
	 */
	public void setImgLeft(int res, View.OnClickListener onClickListener) {
		getImgLeft().setVisibility(View.VISIBLE);
		getImgLeft().setImageResource(res);
		// A null listener keeps whatever listener was attached earlier; it does not clear it.
		if (onClickListener != null) {
			getImgLeft().setOnClickListener(onClickListener);
		}
	}

	public void setImgLeft(Drawable leftDrawable,
			View.OnClickListener onClickListener) {
		getImgLeft().setImageDrawable(leftDrawable);
		getImgLeft().setVisibility(View.VISIBLE);
		if (onClickListener != null) {
			getImgLeft().setOnClickListener(onClickListener);
		}
	}

	public void setTvLeft(CharSequence title, View.OnClickListener onClickListener) {
		getTvLeft().setText(title);
		getTvLeft().setVisibility(View.VISIBLE);
		if (onClickListener != null) {
			getTvLeft().setOnClickListener(onClickListener);
		}
	}

	/**
	 * title is a string resource id shown in the left text view.
	 */
	public void setTvLeft(int title, View.OnClickListener onClickListener) {
		getTvLeft().setText(title);
		getTvLeft().setVisibility(View.VISIBLE);
		if (onClickListener != null) {
			getTvLeft().setOnClickListener(onClickListener);
		}
	}

	/**
	 * context is used only by the drawable helper; left is passed to TextDrawableUnits unchanged.
	 */
	public void setTvLeft(Context context, int title, int left,
			View.OnClickListener onClickListener) {
		getTvLeft().setText(title);
		getTvLeft().setVisibility(View.VISIBLE);
		// Runs after the text is set, on the same cached left text view.
		TextDrawableUnits.setDrawableLeft(context, getTvLeft(), left);
		if (onClickListener != null) {
			getTvLeft().setOnClickListener(onClickListener);
		}
	}

	/**
	 * res is the image resource for the first right image.
	 */
	public void setImgRight1(int res, View.OnClickListener onClickListener) {
		getImgRight1().setVisibility(View.VISIBLE);
		getImgRight1().setImageResource(res);
		if (onClickListener != null) {
			getImgRight1().setOnClickListener(onClickListener);
		}
	}

	/**
	 * Accepts a drawable built in code; a null drawable clears the image but still leaves the view
	 * visible.
	 */
	public void setImgRight1(Drawable rightDrawable,
			View.OnClickListener onClickListener) {
		getImgRight1().setImageDrawable(rightDrawable);
		getImgRight1().setVisibility(View.VISIBLE);
		if (onClickListener != null) {
			getImgRight1().setOnClickListener(onClickListener);
		}
	}

	public void setImgRight2(int res, View.OnClickListener onClickListener) {
		getImgRight2().setVisibility(View.VISIBLE);
		getImgRight2().setImageResource(res);
		if (onClickListener != null) {
			getImgRight2().setOnClickListener(onClickListener);
		}
	}

	public void setImgRight2(Drawable rightDrawable,
			View.OnClickListener onClickListener) {
		getImgRight2().setImageDrawable(rightDrawable);
		getImgRight2().setVisibility(View.VISIBLE);
		if (onClickListener != null) {
			getImgRight2().setOnClickListener(onClickListener);
		}
	}

	/**
	 * The third right slot has only image setters; it has no text counterpart.
	 */
	public void setImgRight3(int res, View.OnClickListener onClickListener) {
		getImgRight3().setVisibility(View.VISIBLE);
		getImgRight3().setImageResource(res);
		if (onClickListener != null) {
			getImgRight3().setOnClickListener(onClickListener);
		}
	}

	public void setImgRight3(Drawable rightDrawable,
			View.OnClickListener onClickListener) {
		getImgRight3().setImageDrawable(rightDrawable);
		getImgRight3().setVisibility(View.VISIBLE);
		if (onClickListener != null) {
			getImgRight3().setOnClickListener(onClickListener);
		}
	}

	public void setTvRight1(CharSequence title, View.OnClickListener onClickListener) {
		getTvRight1().setText(title);
		getTvRight1().setVisibility(View.VISIBLE);
		if (onClickListener != null) {
			getTvRight1().setOnClickListener(onClickListener);
		}
	}

	/**
	 * Resource-id overload of setTvRight1; resolving works as in setTitleBar(int).
	 */
	public void setTvRight1(int title, View.OnClickListener onClickListener) {
		getTvRight1().setText(title);
		getTvRight1().setVisibility(View.VISIBLE);
		if (onClickListener != null) {
			getTvRight1().setOnClickListener(onClickListener);
		}
	}

	public void setTvRight2(CharSequence title, View.OnClickListener onClickListener) {
		getTvRight2().setText(title);
		getTvRight2().setVisibility(View.VISIBLE);
		if (onClickListener != null) {
			getTvRight2().setOnClickListener(onClickListener);
		}
	}

	public void setTvRight2(int title, View.OnClickListener onClickListener) {
		getTvRight2().setText(title);
		getTvRight2().setVisibility(View.VISIBLE);
		if (onClickListener != null) {
			getTvRight2().setOnClickListener(onClickListener);
		}
	}

	// titlBar背景颜色
	public void setTitleBarColorBg(int res) {
		// res is a color value, not a resource id, because setBackgroundColor takes an ARGB int;
		// for example 0xFF0000FF paints opaque blue.
		getTitleBar().setBackgroundColor(res);
	}

	// titlBar背景图片
	public void setTitleBarImagesBg(int res) {
		// Here res is a drawable or color resource id, unlike in setTitleBarColorBg.
		getTitleBar().setBackgroundResource(res);
	}
}
