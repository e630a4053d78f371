/*
 * Shows a share sheet fixed to the bottom of the screen: a grid of platform tiles, and tapping one
 * passes the stored topic, memo, share URL and image URL to BaseShareUtil.shareCustom for the
 * matching SHARE_MEDIA, then closes the dialog. The constructor builds the window and finds the
 * views. initData must run before the dialog is shown, because it stores the content, creates the
 * static BaseShareUtil and fills the tile list. Each tile carries an int type code, and the
 * adapter's click handler maps that code to a platform.
 */
package com.ixsafen.dznews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.RecyclerViewHolder;
import com.ixsafen.dznews.share.BaseShareUtil;

import java.util.ArrayList;
import java.util.List;

public class JiWeiShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Type codes stored in OperationBean.type and matched in the tile click handler; they only
     * need to be distinct from each other.
     */
    private static final int QQ_SHARE = 1;
    private static final int QZONE_SHARE = 2;
    private static final int WEIXIN_SHARE = 3;
    private static final int WEIXIN_CIRCLE_SHARE = 4;
    private static final int XINLANG_SHARE = 5;
    private static final int MESSAGE_SHARE = 6;
    private static final int MESSAGE_BOX_SHARE = 7;


    private RecyclerView recyclerView;
    private Button     btnCancel;


    private String topic;
    private String memo;
    private String shareUrl;
    private String imgUrl;


    /**
     * Static, so every dialog instance shares it and each initData call replaces it; share() reads
     * it, so initData must run before any tile is tapped.
     */
    public static BaseShareUtil baseShareUtil;


    private List<OperationBean> operationBeanList = new ArrayList<>();
    private Context context;

    /**
     * Keeps the context for the later cast to Activity and for resource lookups, then builds the
     * window at once so the views exist before initData.
     */
    public JiWeiShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public JiWeiShareDialog(Context _context) {
        this(_context, R.style.user_default_dialog);
    }

    /**
     * Pins the window to the bottom at full width and content height with no decor padding, then
     * inflates the share layout; both view lookups need to run after setContentView.
     */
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
     * Call this before showing the dialog, and again to change the content; each call overwrites
     * the four strings that share() sends.
     */
    public void initData(BaseShareUtil.IShareCallBack callBack, String topic, String memo, String shareUrl, String imgUrl) {

        this.topic = topic;
        this.memo = memo;
        this.shareUrl = shareUrl;
        this.imgUrl = imgUrl;

        // The constructor's context must be an Activity here, or the cast throws
        // ClassCastException.
        baseShareUtil = new BaseShareUtil((Activity) context, callBack);

        // Clearing first stops repeated initData calls from stacking duplicate tiles.
        operationBeanList.clear();
        operationBeanList.add(new OperationBean("QQ", R.mipmap.share_qq_jw, QQ_SHARE));
        operationBeanList.add(new OperationBean("QQ空间", R.mipmap.share_qq_zone, QZONE_SHARE));
        operationBeanList.add(new OperationBean("微信", R.mipmap.share_jw_weixin, WEIXIN_SHARE));
        operationBeanList.add(new OperationBean("朋友圈", R.mipmap.share_friend_circle, WEIXIN_CIRCLE_SHARE));
        operationBeanList.add(new OperationBean("短信", R.mipmap.share_message, MESSAGE_SHARE));
        operationBeanList.add(new OperationBean("邮箱", R.mipmap.share_msg_box, MESSAGE_BOX_SHARE));

        // Six tiles in four columns give one full row and a second row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(new GridViewAdapter(context, operationBeanList));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    /**
     * Holds one tile: its label, its icon resource and one of the type codes above.
     */
    class OperationBean {

        String title;
        int iconResId;
        int type;

        public OperationBean(String title, int iconResId, int type) {
            this.title = title;
            this.iconResId = iconResId;
            this.type = type;
        }
    }


    class GridViewAdapter extends BaseRecyclerAdapter<JiWeiShareDialog.OperationBean> {

        public GridViewAdapter(Context ctx, List<JiWeiShareDialog.OperationBean> list) {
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
        public void bindData(RecyclerViewHolder holder, final int position, final JiWeiShareDialog.OperationBean item) {

            // When item is null, the view keeps whatever text and click listener it had before.
            final TextView textView = holder.getTextView(R.id.textView);

            if (item != null) {
                textView.setText(item.title);

                // The bounds must be set because setCompoundDrawables draws a drawable only within
                // the bounds it already has; the minimum size keeps the icon at its natural size.
                Drawable dwTop = JiWeiShareDialog.this.context.getResources().getDrawable(item.iconResId);
                dwTop.setBounds(0, 0, dwTop.getMinimumWidth(), dwTop.getMinimumHeight());
                textView.setCompoundDrawables(null, dwTop, null, null);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A type with no matching case shares nothing, but the dialog is still
                        // dismissed below.
                        switch (item.type) {
                            case QQ_SHARE:
                                share(SHARE_MEDIA.QQ);

                                break;
                            case QZONE_SHARE:
                                share(SHARE_MEDIA.QZONE);

                                break;
                            case WEIXIN_SHARE:
                                share(SHARE_MEDIA.WEIXIN);

                                break;
                            case WEIXIN_CIRCLE_SHARE:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);

                                break;
                            case XINLANG_SHARE:
                                share(SHARE_MEDIA.SINA);

                                break;
                            case MESSAGE_BOX_SHARE:
                                share(SHARE_MEDIA.EMAIL);

                                break;
                            case MESSAGE_SHARE:
                                share(SHARE_MEDIA.SMS);
                                break;
                        }

                        // Runs after every tap, once shareCustom has been called for the matched
                        // platform.
                        dismiss();

                    }
                });
            }
        }

    }

    /**
     * Shares whatever the most recent initData call stored.
     */
    private void share(SHARE_MEDIA platform) {
        baseShareUtil.shareCustom(topic, memo, shareUrl, imgUrl, platform);
    }

}
