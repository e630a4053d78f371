package net.dravator.yunnanjiwei.view.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Implemented by activities hosting a SlidingMenu. The menu content can be set three ways: from a
 * view with explicit layout params, from a view alone, or from a layout resource id. The toggle
 * and show methods switch between the content and the menus.
 */
public interface SlidingActivityBase {

    /**
     * Sets the behind view content.
     *
     * @param view The behind view content.
     * @param layoutParams LayoutParams.
     */
    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * Sets the behind view content.
     *
     * @param view The behind view content.
     */
    public void setBehindContentView(View view);

    /**
     * Sets the behind view content.
     *
     * @param id The desired content to display.
     */
    public void setBehindContentView(int id);

    /**
     * Gets the SlidingMenu associated with this activity.
     *
     * @return SlidingMenu The SlidingMenu used in the activity.
     */
    public SlidingMenu getSlidingMenu();

    /**
     * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
     */
    public void toggle();

    /**
     * Close the SlidingMenu and show the content view.
     */
    public void showContent();

    /**
     * Open the SlidingMenu and show the menu view.
     */
    public void showMenu();

    /**
     * Open the SlidingMenu and show the secondary (right) menu view. Will default to the regular menu
     * if there is only one.
     */
    public void showSecondaryMenu();

    /**
     * Controls whether the ActionBar slides along with the above view. Will only slide the ActionBar
     * if both the Above and ActionBar views are instances of SlidingView.
     * @param slidingActionBarEnabled false if the ActionBar should remain stationary
     */
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

}
