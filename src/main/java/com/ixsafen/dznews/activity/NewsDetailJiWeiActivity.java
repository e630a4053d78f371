/*
 * Shows a news article's web page in a WebView, with a comment entry bar and a "more" menu for
 * font size, sharing and bookmarking. onCreate reads the intent extras (news entity, id, link,
 * push flag), seeds the bookmark flag from the locally stored copy of the news, wires the WebView
 * clients and JavaScript bridge, creates the presenter and loads the link. User actions go to the
 * presenter (collect, like, hate, login check, forward), which answers through the ViewModel
 * callbacks. The chosen font size is kept in the "fontSize" preferences file and reapplied
 * whenever page progress reaches 99. onResume calls the page's getComment script and onStop calls
 * its closeMediaPlayer script.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.JavaScriptInterface;
import com.ixsafen.dznews.JiWeiShareDialog;
import com.ixsafen.dznews.OperateDialog;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.share.BaseShareUtil;

import java.util.Calendar;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;
import mobile.xinhuamm.uibase.control.comment.UICommentInputView;
import mobile.xinhuamm.uibase.control.voice.VoicePlayView;
import mobile.xinhuamm.uibase.control.webview.BaseLocalWebView;

public class NewsDetailJiWeiActivity extends BaseActivity implements
        WebNewsDetailWrapper.ViewModel,
        BaseShareUtil.IShareCallBack
{

    /**
     * Values stored in preferences and mapped by selectWebTextSize; there is no 2, so a stored 2
     * takes that method's default branch and gives NORMAL.
     */
    public static final int SMALL_SIZE = 0;
    public static final int MIDDLE_SIZE = 1;
    public static final int BIG_SIZE = 3;

    private boolean isPush;
    private WebNewsDetailWrapper.Presenter mPresenter;

    private SimpleNews mSimpleNews;

    private UICommentInputView uiCommentView;
    private View loadingView;

    private BaseLocalWebView webView;

    private long mNewsId;
    private String mLink;
    private int fontSize;

    private VoicePlayView voiceView;
    //是否收藏过。
    private boolean isCollected;
    private int Forward = 0;

    private TextView tvCommentEditor;
    private ImageView mMoreDetail;

    private String template;

    private RelativeLayout rl_bottom;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiwei_news_detail);
        String AppColor = DataManager.getInstance(this).getGlobalCache().AppColor;

        rl_bottom = (RelativeLayout) findViewById(R.id.rlBottomIcon);
        // The bottom icon row and the voice player start hidden; nothing in this class shows them
        // again.
        rl_bottom.setVisibility(View.GONE);
        tvCommentEditor = (TextView) findViewById(R.id.comment_editor);
        // Goes through NoDoubleClickListener, so taps within one second of the last accepted tap
        // are dropped before the login check runs.
        tvCommentEditor.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                onCommentBtnClick(v);
            }
        });

        mMoreDetail = (ImageView) findViewById(R.id.imgMoreDetail);
        mMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Hello", "moreBtn.....");

                final OperateDialog operateDialog = new OperateDialog(NewsDetailJiWeiActivity.this);
                operateDialog.setOnItemClickListener(new OperateDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(TextView tv, int position) {
                        // Row 0 opens a second dialog of font sizes, row 1 opens sharing, row 2
                        // toggles the bookmark; any other row does nothing.
                        switch (position) {
                            case 0: {
                                OperateDialog fontSizeDialog = new OperateDialog(NewsDetailJiWeiActivity.this);
                                fontSizeDialog.initData(OperateDialog.TYPE_FONT_SIZE, false);
                                fontSizeDialog.setOnItemClickListener(new FontSizeItemClick());
                                fontSizeDialog.show();
                            }
                            break;
                            case 1:
                                if (mSimpleNews != null) {
                                    String string = getResources().getString(R.string.share_content);
                                    String appName = getResources().getString(R.string.app_name);
                                    GlobalCache globalCache = DataManager.getInstance(NewsDetailJiWeiActivity.this).getGlobalCache();
                                    String downLoadUrl = globalCache.UrlIndex;
                                    String mShareContent;
                                    // The share text's first argument is the memo, or the title
                                    // when the memo is empty, with the share URL joined on
                                    // directly; the app name and the global download URL fill the
                                    // other two arguments.
                                    if (TextUtils.isEmpty(mSimpleNews.Meno)) {
                                        mShareContent = String.format(string, mSimpleNews.Title + mSimpleNews.ShareUrl, appName, downLoadUrl);
                                    } else {
                                        mShareContent = String.format(string, mSimpleNews.Meno + mSimpleNews.ShareUrl, appName, downLoadUrl);
                                    }
                                    JiWeiShareDialog dialog = new JiWeiShareDialog(NewsDetailJiWeiActivity.this);
                                    dialog.initData(NewsDetailJiWeiActivity.this, mSimpleNews.Title, mShareContent, mSimpleNews.ShareUrl, mSimpleNews.ImgUrl);
                                    dialog.show();
                                }
                                break;
                            case 2: {
                                // Sends the opposite of the current state; isCollected itself is
                                // flipped only later, in handleCollectResult.
                                if (isCollected) {
                                    mPresenter.collectNews(mNewsId, false);
                                    Log.i("COLLECTED", "当前已经收藏，发起取消收藏请求！！");
                                } else {
                                    mPresenter.collectNews(mNewsId, true);
                                    Log.i("COLLECTED", "当前未收藏，发起收藏请求！！");
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });
                // Passes the current bookmark state so the first-level menu is built to match it.
                operateDialog.initData(OperateDialog.TYPE_LV1, isCollected);
                operateDialog.show();
            }
        });

        voiceView = (VoicePlayView) findViewById(R.id.voiceView);
        voiceView.setVisibility(View.GONE);

        loadingView = findViewById(R.id.loading);

        isPush = getIntent().getBooleanExtra("isPush", false);

        template = getIntent().getStringExtra("template");

        mSimpleNews = (SimpleNews) getIntent().getSerializableExtra("entity");

        // Requires the "entity" extra; without it mSimpleNews is null and reading its Id throws. A
        // news item with no local copy leaves isCollected false.
        SimpleNews localNews = DataManager.getInstance(this).getNewsDataSource().getLocalNews(mSimpleNews.Id);
        if (localNews != null) {
            isCollected = localNews.collected;
        }

        uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);

        webView = (BaseLocalWebView) findViewById(R.id.webView);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress can report both 99 and 100, so this block can run more than once per
                // load; each run reveals the page, hides the spinner and reapplies the stored size
                // (MIDDLE_SIZE when none is stored).
                if (newProgress >= 99) {
                    webView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);

                    int currentSize = new SharedPreferencesUtils(NewsDetailJiWeiActivity.this, "fontSize").getInt("fontSize", MIDDLE_SIZE);
                    selectWebTextSize(currentSize);
                }
            }

        });

        webView.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {

            @Override
            public void loadState(boolean isLoadOk) {
                if (!isLoadOk) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }

            }

            @Override
            public void cancelProgress() {
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截URL
                if (!TextUtils.isEmpty(url)) {
                    if (!url.endsWith("apk") && !url.startsWith("tel:")
                            && !url.startsWith("intent://")) {
                        if (isURL(url)) {
                            view.loadUrl(url);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such pages are never shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the WebView stops loading and its current content is cleared.
                view.stopLoading();
                view.clearView();
            }

        });

        // Page scripts reach the JavaScriptInterface object under the name "jsInterface".
        webView.addJavascriptInterface(new JavaScriptInterface(this), "jsInterface");

        mPresenter = new WebNewsDetailPresenter(this, this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing id gives 0. This id is used for collect, forward, the comment list and
            // getComment, while like and hate use mSimpleNews.Id.
            mNewsId = intent.getLongExtra("newsId", 0);
            mLink = intent.getStringExtra("linkUrl");
            if (!TextUtils.isEmpty(mLink)) {
                webView.loadUrl(mLink);
            }

            fontSize = new SharedPreferencesUtils(this, "fontSize").getInt("fontSize", 2);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; when the screen was opened from a push and DZApp
        // reports the app was not yet opened, the splash screen is started so the user lands
        // inside the app.
        super.onBackPressed();
        if (isPush) {
            if (!DZApp.getInstance().isHasOpenApp()) {
                Intent intent = new Intent();
                intent.setClass(this, SplashActivity.class);
                startActivity(intent);
            }
        }
    }

    public static boolean isURL(String url) {
        url = url.toLowerCase();
        if (url.startsWith("http://")
                || url.startsWith("https://")
                || url.startsWith("ftp://")
                || url.startsWith("rtsp://")
                || url.startsWith("mms://")) {
            return true;
        }
        return false;
    }

    public void onUpBtnClick(View v) {
        // Keeps like and hate from both being set. Example: hated=true, liked=false; hate is first
        // cleared with hateNews(id, false), then liked becomes true and upNews(id, true) is sent.
        // Flags flip locally before the server answers.
        if (mSimpleNews.hated && !mSimpleNews.liked) {
            mSimpleNews.hated = !mSimpleNews.hated;
            mPresenter.hateNews(mSimpleNews.Id, mSimpleNews.hated);
        }

        mSimpleNews.liked = !mSimpleNews.liked;
        mPresenter.upNews(mSimpleNews.Id, mSimpleNews.liked);
    }

    public void onDownBtnClick(View v) {
        // Mirror of onUpBtnClick: an active like is withdrawn before the hate flag is toggled and
        // sent.
        if (mSimpleNews.liked && !mSimpleNews.hated) {
            mSimpleNews.liked = !mSimpleNews.liked;
            mPresenter.upNews(mSimpleNews.Id, mSimpleNews.liked);
        }

        mSimpleNews.hated = !mSimpleNews.hated;
        mPresenter.hateNews(mSimpleNews.Id, mSimpleNews.hated);
    }

    public void onCommentBtnClick(View v) {
        // Only asks for the login state; handleLoginUserDataResult decides whether to show the
        // input or open login.
        mPresenter.getLoginUserData();
    }

    public void onRightCommentBtnClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, CommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("newsId", mNewsId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * onBackPressed already finishes the activity and may open the splash screen; finish() follows
     * it.
     */
    public void onBackBtnClick(View v) {
        onBackPressed();
        finish();
    }

    @Override
    public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }

    @Override
    public void handleNewsDetailResult(SimpleNewsDetailResult ret) {
    }

    @Override
    protected void onResume() {

        super.onResume();

        GlobalCache globalCache = DataManager.getInstance(this).getGlobalCache();

        String appID = Long.toString(globalCache.AppId);
        String appKey = globalCache.AppKey;
        String projectId = "4";

        // Builds a call to the page's getComment with numeric app id, project 4, the app key
        // quoted as a string, and the news id, e.g. AppId 12, key "k", id 7 gives
        // "javascript:getComment(12, 4, 'k', 7)".
        String req = "javascript:getComment(" +
                appID + ", " + projectId + ", '" + appKey + "', " + mNewsId + ")";

        webView.loadUrl(req);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // Reloads the page each time the activity is paused; onResume then sends getComment
            // again.
            webView.reload();
        }
    }

    @Override
    public void handlePraiseNews(long id, boolean doOrNot) {
        // Sets the flag from the presenter's answer, updates the icon and moves the Likes count by
        // one in the matching direction.
        mSimpleNews.liked = doOrNot;
        if (mSimpleNews.liked)
            mLikeBtn.setImageResource(R.mipmap.detail_up_focus);
        else
            mLikeBtn.setImageResource(R.mipmap.detail_up_normal);

        if (doOrNot) {
            mSimpleNews.Likes++;
        } else {
            mSimpleNews.Likes--;
        }
    }

    private ImageView mLikeBtn;
    private ImageView mHateBtn;

    @Override
    public void handleHateNews(long id, boolean doOrNot) {
        // Same pattern as handlePraiseNews, applied to the hate flag, icon and Hates count.
        mSimpleNews.hated = doOrNot;
        if (mSimpleNews.hated)
            mHateBtn.setImageResource(R.mipmap.detail_down_focus);
        else
            mHateBtn.setImageResource(R.mipmap.detail_down_normal);

        if (doOrNot) {
            mSimpleNews.Hates++;
        } else {
            mSimpleNews.Hates--;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            // Tells the page to stop its media player when the activity is no longer visible.
            webView.loadUrl("javascript:closeMediaPlayer()");
        }
    }

    @Override
    public void handleCommentResult(BaseResponse response) {
    }

    /**
     * Shared by selectWebTextSize and FontSizeItemClick so both apply sizes through
     * BaseLocalWebView.
     */
    public void upFontSize(WebSettings.TextSize size) {
        webView.SetWebViewTextSize(size);
    }

    @Override
    public void handleCollectResult(BaseResponse response) {
        // On success the flag flips and a toast confirms the new state; a non-successful response
        // changes nothing.
        if (response != null) {
            if (response.isSuccessful()) {

                isCollected = !isCollected;
                String tips;
                if (isCollected) {
                    tips = "收藏成功";
                    Toast.makeText(NewsDetailJiWeiActivity.this, tips, Toast.LENGTH_SHORT).show();
                } else {
                    tips = "取消收藏";
                    Toast.makeText(NewsDetailJiWeiActivity.this, tips, Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            Toast.makeText(NewsDetailJiWeiActivity.this, "response != null", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleForwordNews(BaseResponse response) {
        if (response != null) {
            if (response.isSuccessful()) {

            }
        }
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {
        // A null or unsuccessful result is treated as logged out and opens LoginActivity;
        // otherwise the comment input is shown.
        if (response != null && response.isSuccessful()) {
            uiCommentView.show();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        // Converts the share platform into the presenter's integer code before reporting the
        // forward for mNewsId.
        int plat = BaseShareUtil.changePlatform(platform);
        mPresenter.forwordNews(mNewsId, plat);
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    public void selectWebTextSize(int textSizeFlag) {
        // Any value other than 0, 1 or 3 falls back to NORMAL.
        switch (textSizeFlag) {
            case SMALL_SIZE:
                upFontSize(WebSettings.TextSize.SMALLER);
                break;
            case MIDDLE_SIZE:
                upFontSize(WebSettings.TextSize.NORMAL);
                break;
            case BIG_SIZE:
                upFontSize(WebSettings.TextSize.LARGER);
                break;
            default:
                upFontSize(WebSettings.TextSize.NORMAL);
                break;
        }
    }

    /**
     * Throttles clicks: an accepted click records its time, and a later click passes only when
     * more than 1000 ms have gone by. Example: accepted at 5000, a tap at 5800 is dropped without
     * updating the time, a tap at 6001 passes. The first click always passes because lastClickTime
     * starts at 0.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        abstract void onNoDoubleClick(View v);
    }

    /**
     * Handles the font-size dialog: rows 1 to 3 apply a size at once and store the matching
     * constant for later page loads; other rows change nothing.
     */
    class FontSizeItemClick implements OperateDialog.OnItemClickListener {

        @Override
        public void onItemClick(TextView tv, int position) {
            switch (position) {
                case 1:
                    upFontSize(WebSettings.TextSize.SMALLER);
                    new SharedPreferencesUtils(NewsDetailJiWeiActivity.this, "fontSize").addInt("fontSize", SMALL_SIZE);
                    break;
                case 2:
                    upFontSize(WebSettings.TextSize.NORMAL);
                    new SharedPreferencesUtils(NewsDetailJiWeiActivity.this, "fontSize").addInt("fontSize", MIDDLE_SIZE);
                    break;
                case 3:
                    upFontSize(WebSettings.TextSize.LARGER);
                    new SharedPreferencesUtils(NewsDetailJiWeiActivity.this, "fontSize").addInt("fontSize", BIG_SIZE);
                    break;
            }
        }
    }

}
