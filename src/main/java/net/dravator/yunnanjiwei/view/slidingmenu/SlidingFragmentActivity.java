package net.dravator.yunnanjiwei.view.slidingmenu;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import net.dravator.yunnanjiwei.base.BaseActivity;

/**
 * 带左右侧滑菜单的Activity: setContentView的内容被移进SlidingMenu的内容层,
 * SlidingMenu再放回窗口的content里, 所以findViewById照常能找到内容和菜单里的控件.
 */
public class SlidingFragmentActivity extends BaseActivity implements SlidingActivityBase {

	private SlidingMenu mSlidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mSlidingMenu = new SlidingMenu(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		attachSlidingMenu();
	}

	/** 把窗口content里的视图移到菜单的内容层, 再把菜单放进content */
	private void attachSlidingMenu() {
		ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
		if (mSlidingMenu.getParent() == content) {
			return;
		}
		mSlidingMenu.getContent().removeAllViews();
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			content.removeViewAt(0);
			mSlidingMenu.getContent().addView(child, params);
		}
		content.addView(mSlidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		attachSlidingMenu();
		mSlidingMenu.setMenu(view, layoutParams);
	}

	@Override
	public void setBehindContentView(View view) {
		setBehindContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setBehindContentView(int id) {
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	@Override
	public void toggle() {
		mSlidingMenu.toggle();
	}

	@Override
	public void showContent() {
		mSlidingMenu.showContent();
	}

	@Override
	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	@Override
	public void showSecondaryMenu() {
		mSlidingMenu.showSecondaryMenu();
	}

	/** 标题栏属于内容层, 总是随内容一起滑动 */
	@Override
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}
}
