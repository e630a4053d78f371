/*
 * Pages a list of banner objects in a ViewPager, each page an ImageView whose picture
 * LoadingImages loads from the banner's image. The list is its own alObjects, filled by copying in
 * setData and read back live through getAlObjects.
 */
package net.dravator.yunnanjiwei.adv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.model.HomeBannerView;
import net.dravator.yunnanjiwei.utils.LoadingImages;

public class ViewPagerAdapter extends PagerAdapter {
	HashMap<String, Drawable> hashMapDrawable = new HashMap<String, Drawable>();

	private List<Object> alObjects = new ArrayList<Object>();
	LayoutInflater layoutInflater;
	Context context;
	public ViewPagerAdapter(Context context) {
		super();
		this.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
	}
	public List<Object> getAlObjects() {
		return alObjects;
	}
	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
	}
	public void setData(List<Object>  alData) {
		// Copies rather than keeps the caller's list, and sends no notify; a null argument just
		// leaves the list empty.
		alObjects.clear();
		if (alData != null) {
			alObjects.addAll(alData);
		}
	}
	@Override
	public int getCount() {
		return alObjects.size();
	}
	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(View container, int position) {
		// The item layout's root must be an ImageView for this cast; a null parent means its XML
		// layout params are not applied.
		ImageView imageView = (ImageView)layoutInflater.inflate(R.layout.common_viewpager_item, null);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		((ViewPager) container).addView(imageView);
		// Every item is cast to HomeBannerView; an item without an image keeps a blank ImageView.
		HomeBannerView advertisement=(HomeBannerView) alObjects.get(position);
		if(advertisement.getImage() != null)
		LoadingImages.getInstance().loadingImages(advertisement.getImage(), imageView, 0);
		return imageView;
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key object.
		return view == object;
	}
	@Override
	public void finishUpdate(View container) {
	}
	@Override
	public Parcelable saveState() {
		return null;
	}
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
	@Override
	public void startUpdate(View container) {
	}


	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, so new
		// banners show even at unchanged positions.
		return POSITION_NONE;
	}




}
