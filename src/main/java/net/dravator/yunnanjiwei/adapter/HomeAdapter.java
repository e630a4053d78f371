/*
 * Shows each HomeListView as a row with its title and, when it has an image address, the image
 * loaded through LoadingImages. Rows are recycled, so every bind sets both the title and the
 * image's visibility.
 */
package net.dravator.yunnanjiwei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.base.BaseCommAdapter;
import net.dravator.yunnanjiwei.model.HomeListView;
import net.dravator.yunnanjiwei.utils.LoadingImages;

/**
 * 文章列表适配器: 标题和图片
 */
public class HomeAdapter extends BaseCommAdapter<HomeListView> {

	private Context mContext;

	public HomeAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home, parent, false);
		}
		HomeListView item = listData.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		title.setText(item.getTitle() == null ? "" : item.getTitle());
		// 没有图片的文章只显示标题
		if (TextUtils.isEmpty(item.getImage())) {
			image.setVisibility(View.GONE);
		} else {
			// Visibility is set in both branches because a recycled row may still be hidden from
			// an earlier item that had no image.
			image.setVisibility(View.VISIBLE);
			LoadingImages.getInstance().loadingImages(item.getImage(), image, R.drawable.common_image_default);
		}
		return convertView;
	}
}
