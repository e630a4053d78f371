/*
 * Supplies dot images to an adapter view: the item count comes from setCountSize, and getView
 * shows point_select at the position given to setVisiable and point_nomal at every other position.
 */
package net.dravator.yunnanjiwei.adv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.dravator.yunnanjiwei.R;

public class ViewFlipperPointAdapter extends BaseAdapter {

	private Context mContext;
	private int visiable=0;
	private int countSize;
	public ViewFlipperPointAdapter(Context context) {
		this.mContext = context;
	}

	public int getCount() {
		return this.countSize;
	}

	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			// The inflated layout's root is cast to ImageView, and the ViewHolder keeps it so
			// recycled rows skip both the inflate and the cast.
			convertView = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_ejj_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivPointPic = ((ImageView) convertView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Example: with countSize 4 and visiable 2, rows 0, 1 and 3 show point_nomal and row 2
		// shows point_select.
		if(visiable==position)
			viewHolder.ivPointPic.setImageResource(R.drawable.point_select);
		else
			viewHolder.ivPointPic.setImageResource(R.drawable.point_nomal);
		return convertView;
	}
	public void setVisiable(int visiable)
	{
		this.visiable=visiable;
	}
	public void setCountSize(int countSize)
	{
		this.countSize=countSize;
	}

	static class ViewHolder {
		ImageView ivPointPic = null;
	}
}
