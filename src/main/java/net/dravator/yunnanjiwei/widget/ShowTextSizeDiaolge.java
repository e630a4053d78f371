/*
 * Dialog offering three font sizes, small, medium and large, in a ListView. The constructor
 * inflates the layout; showDiaolge fills a new adapter, binds the click handler and shows the
 * dialog. A tap stores the setting-font flag and the tapped index in preferences, passes the index
 * to the FontSizeClick callback, then dismisses.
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
import android.widget.ListView;

import net.dravator.yunnanjiwei.Config;
import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.adapter.TextSizeAdapter;
import net.dravator.yunnanjiwei.utils.PreferencesUtils;

public class ShowTextSizeDiaolge extends Dialog {
	private ListView listView;
	private TextSizeAdapter textSizeAdapter;
	private Context mContext;
	/**
	 * Must be set before a row is tapped, because the click handler calls it with no check.
	 */
	public FontSizeClick		fontSizeClick ;
	public void setFontSizeClick(FontSizeClick  fontSizeClick)
	{
		this.fontSizeClick = fontSizeClick;
	}
	public ShowTextSizeDiaolge(Context context) {
		super(context);
		this.mContext = context;

		initView(mContext);
	}

	@SuppressLint("InflateParams")
	private void initView(Context mContext) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.common_text_size, null);
		listView = (ListView) view.findViewById(R.id.listView);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		addContentView(view, new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

	}

	public void showDiaolge() {
		// A fresh adapter on each call keeps repeated calls from adding the three rows twice.
		textSizeAdapter = new TextSizeAdapter(mContext);
		// Adding order fixes the stored values: 0 for small, 1 for medium, 2 for large.
		textSizeAdapter.addObject("小");
		textSizeAdapter.addObject("中");
		textSizeAdapter.addObject("大");
		listView.setAdapter(textSizeAdapter);
		textSizeAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						PreferencesUtils.saveBooleanValues(mContext,
								Config.SETTINGFONT, true);
						// The row position itself is saved as the size, so changing the order of
						// the added items changes what stored values mean.
						PreferencesUtils.saveIntValues(mContext, Config.FONTSIZE,
								position);		
						fontSizeClick.onFontSizeClick(position);
						dismiss();
			}

		});
		setCancelable(true);
		show();
	}
	
	public interface FontSizeClick
	{
		void onFontSizeClick(int index);
	}
}
