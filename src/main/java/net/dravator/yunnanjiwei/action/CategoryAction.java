/*
 * Loads the category list from the server and parses it as CategoryDataView. Each entry becomes a
 * ChannelItem, in server order, and the list is passed on.
 */
package net.dravator.yunnanjiwei.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.json.ParseJson;
import net.dravator.yunnanjiwei.model.CategoryDataView;
import net.dravator.yunnanjiwei.model.CategoryListView;
import net.dravator.yunnanjiwei.view.drag.ChannelItem;

/**
 * 栏目
 */
public class CategoryAction extends BaseAction {
    private Context mContext;

    public CategoryAction(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void doInbackground() {
        try {
            String result = HttpHelper.getInstance(mContext).sendGet("Category.index", null);
            CategoryDataView view = ParseJson.getInstance().parseClass(result, CategoryDataView.class);
            // A non-200 reply or missing data sends no update at all. A null category list throws
            // inside the try and ends in update(null).
            if (view.getRet() == 200 && view.getData() != null) {
                List<ChannelItem> mList = new ArrayList<ChannelItem>();
                ChannelItem item = null;
                CategoryListView categoryListView = null;
                for (int i = 0; i < view.getData().getCate().size(); i++) {
                    categoryListView = view.getData().getCate().get(i);
                    item = new ChannelItem();
                    // Id and orderId are both the 1-based position, so the third category gets id
                    // 3 and orderId 3.
                    item.setId(i + 1);
                    item.setCate_link(categoryListView.getCate_link());
                    item.setName(categoryListView.getName());
                    item.setOrderId(i + 1);
                    // Every channel starts out selected.
                    item.setSelected(1);
                    mList.add(item);
                }
                update(mList);
            }
        } catch (Exception e) {
            // Network or parse failures report null.
            e.printStackTrace();
            update(null);
        }

    }

}
