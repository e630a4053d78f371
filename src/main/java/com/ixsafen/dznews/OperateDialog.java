/*
 * Shows a bottom sheet holding one of two grids, chosen by the type passed to initData. TYPE_LV1
 * gives an action menu of font size, share and a toggleable collection item; TYPE_FONT_SIZE gives
 * a label followed by three size choices. The selected size comes from the "fontSize"
 * SharedPreferences entry, where 0 is small, 1 middle and 3 big. If none of these match during
 * binding, the dialog writes 1 and marks middle. Taps on action items and size choices go to the
 * optional OnItemClickListener with the TextView and adapter position. Apart from that default,
 * the dialog only changes selection state and visuals.
 */
package com.ixsafen.dznews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;

public class OperateDialog extends Dialog implements View.OnClickListener {

    /**
     * Values passed to initData as type; any other value leaves both the list and the adapter
     * untouched.
     */
    public static int TYPE_LV1 = 0;
    public static int TYPE_FONT_SIZE = 1;
    /**
     * Icon id used for font-size rows; binding never loads icons in that mode.
     */
    private static int NO_DRAWABLE = 0;

    private RecyclerView recyclerView;
    private Button btnCancel;

    /**
     * Set by initData and read on every bind and click to choose between the two behaviours.
     */
    private int dialogType;

    private OnItemClickListener onItemClickListener;
    private List<OperationBean> operationBeanList = new ArrayList<>();
    private Context context;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OperateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public OperateDialog(Context _context) {
        this(_context, R.style.user_default_dialog);
    }

    private void initView() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(R.layout.share_dialog_layout);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnCancel = (Button) window.findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(this);
    }

    /**
     * isCollotion sets only the starting selected state of the collection item. The TYPE_LV1 items
     * use defultTextSize because text size is not applied in that mode.
     */
    public void initData(int type, boolean isCollotion) {
        dialogType = type;


        if (dialogType == TYPE_LV1) {
            operationBeanList.clear();

            operationBeanList.add(new OperationBean(context.getString(R.string.fontSize_detail), R.mipmap.font_size_detail, OperationBean.defultTextSize));
            operationBeanList.add(new OperationBean(context.getString(R.string.share_detail), R.mipmap.share_detail, OperationBean.defultTextSize));
            operationBeanList.add(new OperationBean(context.getString(R.string.collection_detail), R.mipmap.collection, OperationBean.defultTextSize, isCollotion));
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.setAdapter(new GridViewAdapter(context, operationBeanList));

        } else if (dialogType == TYPE_FONT_SIZE) {
            operationBeanList.clear();

            // Position 0 is a plain label that is never selected; positions 1 to 3 are small at
            // 13sp, middle at 15sp and big at 18sp, each preselected from the stored preference.
            operationBeanList.add(new OperationBean("字体大小:", NO_DRAWABLE, 12, false));
            operationBeanList.add(new OperationBean("小", NO_DRAWABLE, 13, isSelectSizeMode("small")));
            operationBeanList.add(new OperationBean("中", NO_DRAWABLE, 15, isSelectSizeMode("middle")));
            operationBeanList.add(
                    new OperationBean("大", NO_DRAWABLE, 18, isSelectSizeMode("big")));
            // Five columns for four entries keep all of them on a single row and leave one cell
            // empty.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            recyclerView.setAdapter(new GridViewAdapter(context, operationBeanList));
        }


    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    class OperationBean {
        /**
         * Placeholder size for TYPE_LV1 items, whose text size binding never applies.
         */
        static final int defultTextSize = 0;
        boolean isSelect = false;
        String title;
        int iconResId;
        int textSize;

        public OperationBean(String title, int iconResId, int textSize) {
            this.title = title;
            this.iconResId = iconResId;
            this.textSize = textSize;
        }

        public OperationBean(String title, int iconResId, int textSize, boolean isSelect) {
            this.title = title;
            this.iconResId = iconResId;
            this.textSize = textSize;
            this.isSelect = isSelect;
        }


        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * position is the adapter position, for example 2 for the collection item in TYPE_LV1, or 1 to
     * 3 for small, middle and big.
     */
    public interface OnItemClickListener {
        void onItemClick(TextView textView, int position);
    }

    /**
     * Returns true when no item is selected, including for an empty list. In font mode the label
     * row is never selected, so true means none of the three sizes matched the stored value.
     */
    public boolean isAllUnSelect() {

        for (OperationBean operationBean : operationBeanList) {
            if (operationBean.isSelect) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the "fontSize" preference again on each call, with 0 as the default when it is unset,
     * so an unset value counts as small. A stored 2, or any value other than 0, 1 or 3, selects
     * nothing; null, empty or unknown names return false.
     */
    public boolean isSelectSizeMode(String size) {
        if (!TextUtils.isEmpty(size)) {
            if (size.equals("small")) {
                if (new SharedPreferencesUtils(getContext(), "fontSize").getInt("fontSize", 0) == 0) {
                    return true;
                } else {
                    return false;
                }
            } else if (size.equals("big")) {
                if (new SharedPreferencesUtils(getContext(), "fontSize").getInt("fontSize", 0) == 3) {
                    return true;
                } else {
                    return false;
                }
            } else if (size.equals("middle")) {
                if (new SharedPreferencesUtils(getContext(), "fontSize").getInt("fontSize", 0) == 1) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs on each font-mode bind. For a stored 2, all sizes are unselected, so this writes 1 and
     * marks index 2, the middle row, by reading the preference again. The index assumes the
     * four-entry font list.
     */
    public void setDefultFontSize() {
        if (isAllUnSelect()) {
            //默认是中
            new SharedPreferencesUtils(getContext(), "fontSize").addInt("fontSize", 1);
            operationBeanList.get(2).isSelect = isSelectSizeMode("middle");
        }

    }


    public class GridViewAdapter extends BaseRecyclerAdapter<OperationBean> {

        public GridViewAdapter(Context ctx, List<OperationBean> list) {
            super(ctx, list);
        }

        public GridViewAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_grid_live_operation;
        }

        @Override
        public void bindData(RecyclerViewHolder holder, final int position, final OperationBean item) {

            final TextView textView = holder.getTextView(R.id.textView);

            if (item != null) {
                if (dialogType == TYPE_LV1) {
                    textView.setText(item.title);
                    // The collection item is recognised only by its displayed title matching this
                    // literal; any other title gets its plain icon and no toggle.
                    if (!item.title.toString().equals("收藏")) {
                        Drawable dwTop = OperateDialog.this.context.getResources().getDrawable(item.iconResId);
                        dwTop.setBounds(0, 0, dwTop.getMinimumWidth(), dwTop.getMinimumHeight());
                        textView.setCompoundDrawables(null, dwTop, null, null);
                    } else {
                        if (item.isSelect()) {
                            Drawable dwTop = OperateDialog.this.context.getResources().getDrawable(R.mipmap.collection_press);
                            dwTop.setBounds(0, 0, dwTop.getMinimumWidth(), dwTop.getMinimumHeight());
                            textView.setCompoundDrawables(null, dwTop, null, null);

                        } else {
                            Drawable dwTop = OperateDialog.this.context.getResources().getDrawable(item.iconResId);
                            dwTop.setBounds(0, 0, dwTop.getMinimumWidth(), dwTop.getMinimumHeight());
                            textView.setCompoundDrawables(null, dwTop, null, null);
                        }
                    }

                } else if (dialogType == TYPE_FONT_SIZE) {
                    textView.setText(item.title);
                    // Runs before item.isSelect is read, so that when nothing matched, middle is
                    // selected before its row is drawn.
                    setDefultFontSize();
                    // The label at position 0 is never highlighted, and this code sets no colour
                    // on unselected rows.
                    if (item.isSelect && position != 0) {
                        textView.setTextColor(Color.parseColor("#65CEDD"));
                    }
                    // Each row is drawn at its own size, for example 15sp for middle, so every
                    // choice previews itself.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                            , LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    textView.setLayoutParams(layoutParams);
                }

            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogType == TYPE_LV1) {
                        // Other action items close the dialog. The collection item stays open and
                        // flips its icon and isSelect, so a second tap undoes the first.
                        if (!item.title.toString().equals("收藏")) {
                            dismiss();
                        } else {
                            if (item.isSelect()) {
                                Drawable dwTop = OperateDialog.this.context.getResources().getDrawable(item.iconResId);
                                dwTop.setBounds(0, 0, dwTop.getMinimumWidth(), dwTop.getMinimumHeight());
                                textView.setCompoundDrawables(null, dwTop, null, null);
                                item.setSelect(false);
                            } else {
                                Drawable dwTop = OperateDialog.this.context.getResources().getDrawable(R.mipmap.collection_press);
                                dwTop.setBounds(0, 0, dwTop.getMinimumWidth(), dwTop.getMinimumHeight());
                                textView.setCompoundDrawables(null, dwTop, null, null);
                                item.setSelect(true);
                            }

                        }
                        // Fires on every TYPE_LV1 tap after the dismiss or the toggle, so the
                        // listener sees the new isSelect state.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(textView, position);
                        }
                    } else if (dialogType == TYPE_FONT_SIZE) {

                        //第一项是“字体大小”标签，点击不处理
                        if (position != 0) {
                            // Updates the selection first, then rebinds and sets the adapter again
                            // so the newly selected row is redrawn coloured, and only after that
                            // tells the listener.
                            selectTextColor(item, position);
                            notifyDataSetChanged();
                            recyclerView.setAdapter(GridViewAdapter.this);
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(textView, position);
                            }
                        }
                    }
                }


            });
        }

        /**
         * Clears every item, then selects the tapped one unless it is the label at position 0, so
         * at most one size is ever selected.
         */
        public void selectTextColor(OperationBean item, int position) {

            for (OperationBean operationBean : operationBeanList) {
                operationBean.setSelect(false);
            }
            if (item != null && position != 0) {
                item.setSelect(true);
            }

        }

    }
}
