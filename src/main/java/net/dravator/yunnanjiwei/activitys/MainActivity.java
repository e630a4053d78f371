/*
 * Hosts the app's main screen inside a sliding menu with a left and a right panel. onCreate sets
 * up the title bar buttons, builds the content fragments and then the menu, so the home fragment
 * exists before it is placed in main_fragment. Items chosen in the left panel arrive through
 * leftClick, which swaps the fragment in main_fragment and slides the menu shut. Content fragments
 * reach the title bar animation through setTitleView and setScrollOrientationListener. Exiting
 * with the back key takes two presses within four seconds.
 */
package net.dravator.yunnanjiwei.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.YNJWApplication;
import net.dravator.yunnanjiwei.fragment.AboutFragment;
import net.dravator.yunnanjiwei.fragment.CityDynamicFragment;
import net.dravator.yunnanjiwei.fragment.DjfgFragment;
import net.dravator.yunnanjiwei.fragment.HomeFragment;
import net.dravator.yunnanjiwei.fragment.InformationDisclosureFragment;
import net.dravator.yunnanjiwei.fragment.LeftFragment;
import net.dravator.yunnanjiwei.fragment.ReportFragment;
import net.dravator.yunnanjiwei.fragment.RightFragment;
import net.dravator.yunnanjiwei.utils.ToastUtil;
import net.dravator.yunnanjiwei.view.TitleBarAnimView;
import net.dravator.yunnanjiwei.view.slidingmenu.SlidingFragmentActivity;
import net.dravator.yunnanjiwei.view.slidingmenu.SlidingMenu;

/**
 * @类功能说明：左右menu整合容器fragment
 */
public class MainActivity extends SlidingFragmentActivity {

	private HomeFragment homeFragment;
	private InformationDisclosureFragment informationDisclosureFragment;
	private CityDynamicFragment cityDynamicFragment;
	private DjfgFragment djfgFragment;
	private ReportFragment reportFragment;
	private AboutFragment aboutFragment;
	
	/**
	 * Back presses counted in the current four-second window; reaching 2 ends the app, and a
	 * delayed task sets it back to 0.
	 */
	private int finshNumber = 0;
	
	/**
	 * @类功能说明：界面item的类型
	 */
	public enum MianType {
		/**
		 * Entries the left panel reports through leftClick, each mapped to one fragment shown in
		 * main_fragment.
		 */
		HOME, INFORMATIONDISCLOSURE, CITYDYNAMIC, DJFG, REPORT, ABOUT

	}

	private TitleBarAnimView titleBarAnimView;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置标题头
		setContentView(R.layout.activity_main);
		// The left title icon opens the left panel; the right icon below opens the secondary,
		// right-hand panel.
		getTitleActionBar().setImgLeft(R.drawable.common_menu,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showMenu();
					}

				});
		getTitleActionBar().setImageTitle(R.drawable.common_title);
		
		getTitleActionBar().setImgRight1(R.drawable.common_setting,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showSecondaryMenu();
					}

				});

		// These must exist before initSlidingMenu runs, since it places homeFragment in
		// main_fragment and leftClick reuses most of the others.
		homeFragment = new HomeFragment();
		informationDisclosureFragment = new InformationDisclosureFragment();
		cityDynamicFragment = new CityDynamicFragment();
		djfgFragment = new DjfgFragment();
		aboutFragment = new AboutFragment();
		reportFragment = new ReportFragment();

		initSlidingMenu();
		setMenuCloseListener();
		// Assigned only here, so setTitleView and setScrollOrientationListener must not be called
		// before onCreate has finished.
		titleBarAnimView = new TitleBarAnimView();
	}

	private void setMenuCloseListener() {
		menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
				// On close, the mode goes back to its initial value, but touch mode becomes
				// TOUCHMODE_MARGIN rather than the initial TOUCHMODE_FULLSCREEN.
				menu.setMode(SlidingMenu.LEFT_RIGHT);
				// 菜单关闭后重设触摸模式
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			}
		});
	}

	/**
	 * Assigned in initSlidingMenu and used again by the close listener, which restores its mode
	 * and touch mode.
	 */
	public SlidingMenu menu;

	private LeftFragment leftFragment;
	private RightFragment rightFragment;

	// 初始化侧滑
	private void initSlidingMenu() {

		// 得到slidingMenu.
		menu = getSlidingMenu();
		// 设置侧滑模式
		menu.setMode(SlidingMenu.LEFT_RIGHT);
		// 设置触摸模式
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// 设置阴影宽度
		menu.setShadowWidthRes(R.dimen.shadow_width);
		// 设置阴影图片
		menu.setShadowDrawable(R.drawable.shadow);
		// 设置SlidingMenu划出时主内容界面保留多宽
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置褪至色
		menu.setFadeDegree(0.35f);
		leftFragment = new LeftFragment();
		// 设置左边滑动Menu
		setBehindContentView(R.layout.left_menu);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.left_menu_frame, leftFragment).commit();
		rightFragment = new RightFragment();
		// 设置右边的滑动menu
		menu.setSecondaryMenu(R.layout.right_menu);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.right_menu_frame, rightFragment).commit();
		// 替换正常的内容
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, homeFragment)
				.commit();
		
		// Each selection replaces the content of main_fragment and then calls showContent to slide
		// the open panel away. HOME goes through refreshHome, which makes a fresh HomeFragment,
		// and INFORMATIONDISCLOSURE also builds a new fragment each time, while the other entries
		// reuse the instances made in onCreate.
		leftFragment.setOnLeftClickListener(new LeftFragment.OnLeftClickListener() {
			@Override
			public void leftClick(MianType mianType) {

				if (mianType == MianType.HOME) {
					 refreshHome();
					showContent();
				} else if (mianType == MianType.INFORMATIONDISCLOSURE) {
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.main_fragment, new InformationDisclosureFragment())
							.commit();
					showContent();
				} else if (mianType == MianType.CITYDYNAMIC) {
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.main_fragment, cityDynamicFragment)
							.commit();
					showContent();
				} else if (mianType == MianType.DJFG) {
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.main_fragment, djfgFragment)
							.commit();
					showContent();
				} else if (mianType == MianType.REPORT) {
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.main_fragment, reportFragment)
							.commit();
					showContent();
				} else if (mianType == MianType.ABOUT) {
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.main_fragment, aboutFragment)
							.commit();
					showContent();
				}

			}
		});
	}

	/**
	 * Rebuilds the home screen by placing a newly created HomeFragment in main_fragment, so its
	 * content starts over instead of reusing the old instance.
	 */
	public void refreshHome() {
		getSupportFragmentManager().beginTransaction().remove(homeFragment);
		homeFragment = new HomeFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, homeFragment).commit();
	}

	/**
	 * 设置头部并监听
	 * 
	 * @param mTop
	 * @param listener
	 */
	public void setTitleView(View mTop, TitleBarAnimView.TitleBarAnimListener listener) {
		titleBarAnimView.setTitleView(mTop, listener);
	}

	/**
	 * 设置scrollview的滑动监听
	 * 
	 * @param scrollOrientationListener
	 */
	public void setScrollOrientationListener(
			TitleBarAnimView.ScrollOrientationListener scrollOrientationListener) {
		titleBarAnimView.setScrollOrientationListener(scrollOrientationListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// First press: the count becomes 1, a toast asks for one more press, and a reset to 0 is
		// scheduled 4000 ms later. A second press inside that time makes the count 2 and calls
		// YNJWApplication.exit(); presses at 0 s and 3 s exit, while presses at 0 s and 5 s only
		// show the toast twice.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finshNumber++;
			if (finshNumber == 2) {
				YNJWApplication.exit();
			} else {
				Handler handler = new Handler();
				Runnable r = new Runnable() {
					public void run() {
						finshNumber = 0;
					}
				};
				handler.postDelayed(r, 4000);
				ToastUtil.showToast(getApplicationContext(),
						"再按一次退出程序");
			}
			// Returning true consumes the back key, so the default back handling does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
