/*
 * Dialog that shows the stored channel list in a DragGridView and lets the user switch channels on
 * and off. The constructor inflates the layout and adds it as untitled content; showDiaolge must
 * then be called to load rows through ChannelTabHelper, bind the adapter and handlers, and show
 * the dialog. Each tap saves that one item at once, and the close button replaces the whole stored
 * table with the adapter's list before notifying the CloseClick callback.
 */
package net.dravator.yunnanjiwei.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.db.ChannelTabHelper;
import net.dravator.yunnanjiwei.view.drag.ChannelItem;
import net.dravator.yunnanjiwei.view.drag.DragAdapter;
import net.dravator.yunnanjiwei.view.drag.DragGridView;

public class ShowTabPageDiaolge extends Dialog {
	private DragGridView dragGridView;
	private DragAdapter dragAdapter;
	private Context mContext;
	private ImageView close;
	/**
	 * Set this before the close button is tapped; the click handler calls it with no check.
	 */
	public CloseClick closeClick ;
	public void setCloseClick(CloseClick  closeClick)
	{
		this.closeClick = closeClick;
	}
	public ShowTabPageDiaolge(Context context) {
		super(context);
		this.mContext = context;
		
		initView(mContext);
	}
	@SuppressLint("InflateParams")
	private void initView(Context mContext) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.common_channel_dialog, null);
		dragGridView = (DragGridView) view.findViewById(R.id.dragGridView);
		close = (ImageView) view.findViewById(R.id.close);
		// Must run before addContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		addContentView(view, new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

	}

	public void showDiaolge() {
		List<ChannelItem> listData = ChannelTabHelper.finadAll(mContext);
		dragAdapter = new DragAdapter(mContext, listData);
		dragGridView.setAdapter(dragAdapter);
		dragAdapter.notifyDataSetChanged();
		dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is never toggled, so the first channel keeps its selected state.
				if(position>0)
				{
					if(dragAdapter.getChannnelLst().get(position).getSelected()==0)
						dragAdapter.getChannnelLst().get(position).setSelected(1);
					else
						dragAdapter.getChannnelLst().get(position).setSelected(0);
					ChannelTabHelper.updateChannel(mContext, dragAdapter.getChannnelLst().get(position));
					dragAdapter.notifyDataSetChanged();
				}
				
			}
		
		});
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowTabPageDiaolge.this.dismiss();
				// Deleting every row and then saving the adapter's list makes the stored order and
				// flags match what the grid holds when it closes.
				ChannelTabHelper.deleteData(mContext);
				ChannelTabHelper.saveChannel(mContext, dragAdapter.getChannnelLst());
				closeClick.onCloseClick();
			}
		});
		setCancelable(true);
		show();
	}
	
	
	public interface CloseClick
	{
		void  onCloseClick();
	}

}
