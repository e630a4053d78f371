/*
 * Hosts one fragment chosen by the "entity" extra and builds its title bar around it. The title
 * bar gets a title, a back button and, depending on the fragment, a feedback send action or
 * collect, share and font-size buttons. Back handling goes through the title bar's back icon and
 * onKeyDown. When this is the only activity in YNJWApplication.activityList, both paths open
 * WelcomeActivity before finishing. The share popup is kept in a field so that the back key can
 * dismiss it instead of closing the screen.
 */
package net.dravator.yunnanjiwei.fragmentManager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import net.dravator.share.ShareViewPop;
import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.YNJWApplication;
import net.dravator.yunnanjiwei.action.ShareAction;
import net.dravator.yunnanjiwei.activitys.WelcomeActivity;
import net.dravator.yunnanjiwei.base.BaseActivity;
import net.dravator.yunnanjiwei.db.CollectTabHelper;
import net.dravator.yunnanjiwei.fragment.FeedbackFragment;
import net.dravator.yunnanjiwei.fragment.NewDetailsFragment;
import net.dravator.yunnanjiwei.utils.ToastUtil;
import net.dravator.yunnanjiwei.widget.ShowTextSizeDiaolge;

public class FragmentShowActivity extends BaseActivity {


    /**
     * Stays null until the share button is first tapped, and is replaced by a new popup on each
     * tap. onKeyDown checks it for null before asking whether it is showing.
     */
    private ShareViewPop shareViewPop;//分享

    private Fragment fragment = null;
    /**
     * Tracks whether the current news item is saved in the collect table. Both collect listeners
     * read it to decide whether the next tap deletes or saves the item.
     */
    private boolean isCollect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_fragment);

        // With no extras at all, no title bar buttons are set and no fragment is added, leaving
        // the container empty.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {

            // An empty or missing "title" extra shows the common title image instead of text.
            if (TextUtils.isEmpty(bundle.getString("title"))) {
                getTitleActionBar().setImageTitle(R.drawable.common_title);
            } else {
                getTitleActionBar().setTitleBar(bundle.getString("title") == null ? "" : bundle.getString("title"));
            }
            getTitleActionBar().setImgLeft(R.drawable.common_back, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When this activity is the last one tracked, the welcome screen is opened
                    // first, so closing it does not leave the app with no screen.
                    if (YNJWApplication.activityList.size() == 1) {
                        launcherActivity(FragmentShowActivity.this, WelcomeActivity.class, null);
                    }
                    finishactivity(FragmentShowActivity.this);
                }
            });
            // The fragment is only created and committed when the "entity" extra is present.
            FragmentParamEntity entity = (FragmentParamEntity) bundle.getSerializable("entity");
            if (null != entity) {
                fragment = FragmentManagerUtils.getInstance().createFragment(entity);
                if (fragment instanceof FeedbackFragment) {
                    getTitleActionBar().setTvRight1("发送", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            ((FeedbackFragment) fragment).send();
                        }
                    });
                } else if (fragment instanceof NewDetailsFragment) {
                    // The item's id, title, link and image come from separate extras and are
                    // captured for the collect and share listeners. A missing "contentId" reads as
                    // 0.
                    final int contentId = bundle.getInt("contentId");
                    final String contentTitle = bundle.getString("contentTitle");
                    final String infoLink = bundle.getString("infoLink");
                    final String img = bundle.getString("img");
                    // A stored record for this id selects the filled collect icon and sets
                    // isCollect to true, otherwise the empty icon with isCollect false. The two
                    // listeners do the same thing, so every later tap simply flips the icon, the
                    // database row and the flag together.
                    if (null != CollectTabHelper.findCollectWhereId(getApplicationContext(), String.valueOf(contentId))) {
                        getTitleActionBar().setImgRight1(R.drawable.common_collect_select, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isCollect) {
                                    getTitleActionBar().getImgRight1().setImageResource(R.drawable.common_collect_nomal);
                                    CollectTabHelper.deleteById(FragmentShowActivity.this.getApplicationContext(), String.valueOf(contentId));
                                    isCollect = false;
                                } else {
                                    getTitleActionBar().getImgRight1().setImageResource(R.drawable.common_collect_select);
                                    CollectTabHelper.saveCollect(FragmentShowActivity.this.getApplicationContext(), String.valueOf(contentId), contentTitle, infoLink, img);
                                    isCollect = true;
                                }
                            }
                        });
                        // This is set after the listener is registered but before any tap can
                        // happen, so the first tap deletes the existing record.
                        isCollect = true;

                    } else {
                        getTitleActionBar().setImgRight1(R.drawable.common_collect_nomal, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isCollect) {
                                    getTitleActionBar().getImgRight1().setImageResource(R.drawable.common_collect_nomal);
                                    CollectTabHelper.deleteById(FragmentShowActivity.this.getApplicationContext(), String.valueOf(contentId));
                                    isCollect = false;
                                } else {
                                    getTitleActionBar().getImgRight1().setImageResource(R.drawable.common_collect_select);
                                    CollectTabHelper.saveCollect(FragmentShowActivity.this.getApplicationContext(), String.valueOf(contentId), contentTitle, infoLink, img);
                                    isCollect = true;
                                }
                            }
                        });
                        isCollect = false;
                    }
                    getTitleActionBar().setImgRight2(R.drawable.common_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shareViewPop = new ShareViewPop(FragmentShowActivity.this);
                            // The popup is anchored to the title view and shares the app name,
                            // item title and link.
                            shareViewPop.showPop(getTitleActionBar().getIvTitle(), getResources().getString(R.string.app_name), contentTitle, infoLink);
                            shareViewPop.setShareViewOnListener(new ShareViewPop.ShareViewOnListener() {
                                @Override
                                public void sucees() {
                                    // A successful share reports the content id through
                                    // ShareAction, and a failed one only shows a toast.
                                    new ShareAction(FragmentShowActivity.this).shareInfo(contentId);
                                }

                                @Override
                                public void error() {
                                    ToastUtil.showToast(getApplicationContext(), "分享失败");
                                }
                            });

                        }
                    });

                    getTitleActionBar().setImgRight3(R.drawable.icon_font_size, new View.OnClickListener() {


                        @Override
                        public void onClick(View view) {
                            ShowTextSizeDiaolge diaolge = new ShowTextSizeDiaolge(FragmentShowActivity.this);
                            diaolge.showDiaolge();
                            // The size chosen in the dialog is passed straight to the news
                            // fragment. The cast holds because this branch only runs for a
                            // NewDetailsFragment.
                            diaolge.setFontSizeClick(new ShowTextSizeDiaolge.FontSizeClick() {
                                @Override
                                public void onFontSizeClick(int fontsize) {

                                    ((NewDetailsFragment) fragment).setFontSize(fontsize);
                                }
                            });
                        }
                    });
                }
                // replace() puts the fragment into R.id.flFragment, discarding whatever was there.
                getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, fragment).commit();

            }

        }
    }


    /**
     * A back press closes an open share popup; otherwise it finishes the activity, opening the
     * welcome screen first when this is the only tracked activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The welcome screen is skipped while the share popup is showing, because that back
            // press only dismisses the popup and leaves this activity open.
            if (YNJWApplication.activityList.size() == 1 && (shareViewPop == null || !shareViewPop.getIsShow())) {
                launcherActivity(this, WelcomeActivity.class, null);
            }
            if (shareViewPop != null) {
                if (shareViewPop.getIsShow()) {
                    shareViewPop.dismiss();
                } else {
                    finishactivity(this);
                }
            } else {
                finishactivity(this);
            }
        } else {
            // Keys other than back keep the base class behaviour and its result.
            result = super.onKeyDown(keyCode, event);
        }

        return result;

    }

}
