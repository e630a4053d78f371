/*
 * Indicator row used by the pull-to-refresh container: an icon or a small spinner, then a main
 * label and an optional second line. The container drives it through pull, refreshing and reset,
 * which swap the label among three stored texts and toggle the icon against the spinner. The label
 * setters only replace a stored text, so a new text appears at the next state call.
 */
package net.dravator.yunnanjiwei.pulltorefrsh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 刷新指示器: 拉动时显示图标和提示文字, 刷新时显示进度圈
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private ImageView mImage;
	private ProgressBar mProgress;
	private TextView mLabel;
	private TextView mSubLabel;
	private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel;

	public LoadingLayout(Context context, CharSequence pull, CharSequence release,
			CharSequence refreshing) {
		super(context);
		setGravity(Gravity.CENTER);
		mImage = new ImageView(context);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(mImage);
		addView(mProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		// The left padding of 20 is in raw pixels and is not scaled by screen density.
		texts.setPadding(20, 0, 0, 0);
		mLabel = new TextView(context);
		mSubLabel = new TextView(context);
		mSubLabel.setVisibility(View.GONE);
		texts.addView(mLabel);
		texts.addView(mSubLabel);
		addView(texts);
		mPullLabel = pull;
		mReleaseLabel = release;
		mRefreshingLabel = refreshing;
		// Starts in the idle state, so the header and footer show the icon and the pull text
		// before any gesture.
		reset();
	}

	/**
	 * overThreshold switches to the release prompt once the drag has passed the trigger distance.
	 * It switches back to the pull prompt if the finger moves back below that distance.
	 */
	void pull(boolean overThreshold) {
		mLabel.setText(overThreshold ? mReleaseLabel : mPullLabel);
	}

	/**
	 * Swaps the icon for the spinner while the refresh runs. Only reset brings the icon back.
	 */
	void refreshing() {
		mImage.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
		mLabel.setText(mRefreshingLabel);
	}

	void reset() {
		mImage.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.GONE);
		mLabel.setText(mPullLabel);
	}

	@Override
	public void setLoadingDrawable(Drawable imageDrawable) {
		mImage.setImageDrawable(imageDrawable);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		// An empty or null label hides the second line completely, so it takes no space under the
		// main label.
		mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setTextTypeface(Typeface typeface) {
		mLabel.setTypeface(typeface);
		mSubLabel.setTypeface(typeface);
	}
}
