/*
 * Callback receiving a progress bar's current value and maximum.
 */
package net.dravator.yunnanjiwei.view.progressbar;

public interface OnProgressBarListener {
    public void onProgressChange(int current, int max);
}
