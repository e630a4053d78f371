/*
 * Shows a full-screen popup with a grid of seven share targets and forwards a tap to the matching
 * ShareUtils method. The public showPop stores title, content and url, then the private showPop
 * inflates the layout and fills the grid from the parallel img and str arrays. It also relays
 * ShareUtils results to the ShareViewOnListener. A grid item's click picks the share method by its
 * position and then dismisses the popup; a tap on line_bg also dismisses it. isShow records
 * whether the popup is up.
 */
package net.dravator.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dravator.umengshare.R;

public class ShareViewPop {
	private Context mContext;
	private PopupWindow popupWindow;
	private GridView gridView;
	private ShareAdapter shareAdapter;
	/**
	 * img and str are parallel arrays of seven entries each. Index i gives the icon and label of
	 * grid position i, and that index also picks the share method in getView, so all three orders
	 * have to stay in step.
	 */
	private int[] img = { R.drawable.umeng_socialize_wxcircle,
			R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_qq_on,
			R.drawable.umeng_socialize_qzone_on,
			R.drawable.umeng_socialize_sina_on,
			R.drawable.umeng_socialize_gmail_on,
			R.drawable.umeng_socialize_sms_on };
	private String[] str = { "朋友圈", "微信好友", "QQ", "QQ空间", "微博", "邮箱" , "短信" };
	/**
	 * These start empty and are overwritten by the public showPop. Click handlers read them at tap
	 * time, not when the grid is built.
	 */
	private String title = "";
	private String content = "";
	private String url = "";
	
	private ShareUtils shareUtils;
	
	/**
	 * @param mContext 上下文
	 */
	public ShareViewPop(Context mContext) {
		this.mContext = mContext;
		// One ShareUtils per popup object, reused across shows; its result listener is reset on
		// each show.
		shareUtils=new ShareUtils(mContext);
	}
	
	public boolean isShow = false;
	
	@SuppressLint("InflateParams")
	private void showPop(View showView){
			isShow = true;
			View view = LayoutInflater.from(mContext).inflate(R.layout.common_share_view, null);
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
			// The window fills the parent and is anchored at the bottom of showView's window.
			popupWindow.showAtLocation(showView, Gravity.BOTTOM, 0, 0);
			LinearLayout line_bg=(LinearLayout)view.findViewById(R.id.line_bg);
			line_bg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			gridView=(GridView)view.findViewById(R.id.gridView);
			shareAdapter=new ShareAdapter(mContext);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			// One map per entry: "img" holds an Integer resource id and "name" a label;
			// ShareAdapter.getView casts them back to those types.
			for (int i = 0; i < img.length; i++) {
				 Map<String,Object> _map=new HashMap<String, Object>();
				 _map.put("img", img[i]);
				 _map.put("name", str[i]);
				 list.add(_map);	
			}
			shareAdapter.listData.addAll(list);
			gridView.setAdapter(shareAdapter);
			shareAdapter.notifyDataSetChanged();
			// Relays ShareUtils results to shareOnListener. That field is used without a null
			// check, so setShareViewOnListener has to be called before a share completes.
			shareUtils.setShareOnListener(new ShareUtils.ShareOnListener() {
				
				@Override
				public void sucees() {
					shareOnListener.sucees();
				}
				
				@Override
				public void error() {
					shareOnListener.error();
				}
			});
	}
	
	/**
	 * Does nothing before the first show, while popupWindow is still null.
	 */
	public void dismiss(){
		if (popupWindow!=null) {
			isShow = false;
			popupWindow.dismiss();
		}
	}
	
	/**
	 * 获取popup的显示状态
	 * @return true 显示，false 隐藏
	 */
	public boolean getIsShow(){
		return isShow;
	}
	
	
	/**
	 * Callers enter here. The fields are set before the popup is built, so the item clicks share
	 * this call's values.
	 */
	public void showPop(View view,String title,String content,String url){
		this.title=title;
		this.content=content;
		this.url = url;
		showPop(view);
	}
	
	public class ShareAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public List<Map<String, Object>> listData;

		public ShareAdapter(final Context context) {
			this.inflater = LayoutInflater.from(context);
			this.listData = new ArrayList<Map<String, Object>>();
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.common_share_item, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.line_item=(LinearLayout)convertView.findViewById(R.id.line_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> _map = listData.get(position);
			holder.imageView.setImageResource((Integer)_map.get("img"));
			holder.name.setText((String)_map.get("name"));
			holder.line_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Positions 0 to 6 map to Moments, WeChat, QQ, Qzone, Sina, email and SMS,
					// matching str. The popup is dismissed right after the share call starts,
					// whatever the result.
					if (position == 0) {
						shareUtils.shareFriend(title, content, url);
					}else if (position == 1) {
						shareUtils.shareWX(title, content, url);
					}else if (position == 2) {
						shareUtils.shareQQ(title, content, url);
					}else if (position == 3) {
						shareUtils.shareQzone(title, content, url);
					}else if (position == 4) {
						shareUtils.shareSina(title, content, url);
					}else if (position == 5) {
						shareUtils.shareEmail(title, content, url);
					}else if (position == 6) {
						shareUtils.shareSMS(title, content, url);
					}
					dismiss();
				}
			});
			return convertView;
		}

		@Override
		public int getCount() {
			// The grid shows seven cells once showPop has filled listData.
			return listData == null ? 0 : listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData == null ? null : listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return listData == null ? 0 : position;
		}

		/**
		 * Caches the child views of an inflated item so that a reused row skips the findViewById
		 * lookups.
		 */
		public final class ViewHolder {
			private ImageView imageView;
			private TextView name;
			private LinearLayout line_item;
		}
	}

	/**
	 * Receives results relayed from ShareUtils; both methods are called with no arguments, so no
	 * error detail is passed on.
	 */
	public ShareViewOnListener shareOnListener;
	
	public interface ShareViewOnListener{
		public void sucees();
		public void error();
	}
	
	public void setShareViewOnListener(ShareViewOnListener ShareViewOnListener) {
		this.shareOnListener = ShareViewOnListener;
	}
}
