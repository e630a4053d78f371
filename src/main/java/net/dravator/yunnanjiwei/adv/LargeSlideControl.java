/*
 * Shows a banner carousel made of a ViewPager fed by ViewPagerAdapter, a title TextView and a row
 * of dot images. execute() runs DibbleAdvListTask, which empties the adapter and dots, asks
 * CallBackRequestWebDataListener for the banners on a worker thread, then fills the adapter, sets
 * the first title, builds one dot per banner when there are two or more, and starts
 * ExecuteDataAsync. That task publishes progress about every four seconds, and each publish calls
 * autoMove to advance the page, title and dots. topcurrentindex and secondsWaited are shared by
 * the auto-scroll loop, the page-change listener and the touch listener, which reports short taps
 * through CallBackViewPagerOnclickListener.
 */
package net.dravator.yunnanjiwei.adv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.model.HomeBannerView;

public class LargeSlideControl extends LinearLayout {

    /**
     * Set after each load: false when at least one banner came back, true for a null or empty
     * result, then passed to loadHotListener.loadHotVedioData.
     */
    private boolean hasNoAdvData = true;
    /** 数据对象集合 */
    private List alAdvertinfos;
    /** 适配器 */
    private ViewPagerAdapter indexSlideImgAdapter;

    /** 自动滚动 */
    private int topcurrentindex = 0;// 当前条目
    /**
     * Filled in onPostExecute only when there are two or more banners;
     * refreshViewFlipperPointAdapter does nothing while this is null or holds a single dot.
     */
    private ImageView[] imageViews = null;// 轮播显示处
    private ViewPager viewPager = null;// viewpage
    private DibbleAdvListTask advListTask;// 异步方法对象
    /**
     * An AsyncTask instance can be executed only once, so executeStartPlay swaps in a new
     * ExecuteDataAsync after this one has been stopped.
     */
    ExecuteDataAsync executeDataAsync = new ExecuteDataAsync();
    private RelativeLayout rlAdvertLayout;// 轮播的正体
    private TextView advTextView;// 轮播的标题
    private RelativeLayout rlViewFlipperBottom;// 轮播角标的背景色块
    private LinearLayout gridViewFlipperPoint;// 轮播点击点
    /**
     * Not looked up in init; it only holds what setRlViewFlipperBottomPoint stores.
     */
    private LinearLayout rlViewFlipperBottomPoint;

    /**
     * Must be set before execute(), because DibbleAdvListTask.doInBackground calls it without a
     * null check.
     */
    private CallBackRequestWebDataListener callBackRequestWebDataListener = null;// 接口对象
    private OnLoadHotVedioListener loadHotListener;// 监听器

    /**
     * Called from the touch listener without a null check whenever a tap lands on loaded banners,
     * so it should be set before banners are shown.
     */
    private CallBackViewPagerOnclickListener viewPagerOnclickListener = null;

    /**
     * Seconds counted by the auto-scroll loop; setting it to 0 from onPageSelected restarts the
     * 4-second wait after a manual swipe.
     */
    private int secondsWaited = 0;

    Context context;
    public LargeSlideControl(Context _context) {
        super(_context);
        // Stored before init(), which inflates the layout and builds the adapter with this
        // context.
        this.context = _context;
        init();
    }

    public LargeSlideControl(Context _context, AttributeSet attributeSet) {
        super(_context, attributeSet);
        context = _context;
        init();

    }

    /**
     * 大轮播广告对象
     */
    public void setAdvListTask() {
        // Each AsyncTask runs once, so a fresh DibbleAdvListTask is needed here before a second
        // call to execute() can reload the banners.
        advListTask = new DibbleAdvListTask();
    }

    /**
     * 返回轮播图点击回调
     * 
     * @return viewPagerOnclickListener
     */
    public CallBackViewPagerOnclickListener getViewPagerOnclickListener() {
        return viewPagerOnclickListener;
    }

    /**
     * 设置轮播图点击回调
     * 
     * @param viewPagerOnclickListener
     */
    public void setViewPagerOnclickListener(
            CallBackViewPagerOnclickListener viewPagerOnclickListener) {
        this.viewPagerOnclickListener = viewPagerOnclickListener;
    }

    /**
     * 大轮播类
     * 
     * @return advListTask
     */
    public DibbleAdvListTask getAdvListTask() {
        return advListTask;
    }

    /**
     * 返回请求数据接口类
     * 
     * @return callBackRequestWebDataListener
     */
    public CallBackRequestWebDataListener getCallBackRequestWebDataListener() {
        return callBackRequestWebDataListener;
    }

    /**
     * 设置请求数据接口类
     * 
     * @param callBackRequestWebDataListener
     */
    public void setCallBackRequestWebDataListener(
            CallBackRequestWebDataListener callBackRequestWebDataListener) {
        this.callBackRequestWebDataListener = callBackRequestWebDataListener;
    }

    /**
     * 轮播控件
     * 
     * @return viewPager
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 设置轮播控件主要处理轮播图的滑动
     * 
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    // 初始化
    @SuppressLint("InflateParams")
    public void init() {

        // Inflated with a null parent, so the root's XML layout params are not applied; addView
        // then gives it this LinearLayout's default params.
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.common_viewpager_layout, null);
        this.addView(rootView);

        // findViewById searches this view's children, so these lookups only work after rootView
        // has been added above.
        rlAdvertLayout = (RelativeLayout) findViewById(R.id.rlAdvertLayout);// 所有的面板
        indexSlideImgAdapter = new ViewPagerAdapter(context);// 从自定义ViewPagerAdapter.java中获取轮播图片
        viewPager = (ViewPager) findViewById(R.id.indexViewPager);// viewpage控件
        advListTask = new DibbleAdvListTask();// 返回一个异步任务对象
        advTextView = (TextView) findViewById(R.id.txtAdvertTitle);// 广告的标题
        rlViewFlipperBottom = (RelativeLayout) findViewById(R.id.rlViewFlipperBottomPoint);
        gridViewFlipperPoint = (LinearLayout) findViewById(R.id.advPoint);// gridview点布局
        viewPager.setOnPageChangeListener(new PageChangeListener());// 设置viewpage滑动监听
        viewPager.setOnTouchListener(touchListener);// 为viewpage数据触控监听
        viewPager.setAdapter(indexSlideImgAdapter);// 设置viewpage的适配器
    }

    /** 开始加载轮播数据 */
    @SuppressLint("NewApi")
    public void execute() {
        // The thread pool is used because ExecuteDataAsync loops until stopped; on the default
        // serial executor a load would wait behind it.
        advListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * 自定义的轮播图片的类，将图片显示在轮播图处
     */
    public class DibbleAdvListTask extends AsyncTask<String, String, List<Object>> {

        @Override
        protected void onPreExecute() {
            // Adapter, list and dots are emptied before loading so old banners are not shown while
            // the new request runs.
            alAdvertinfos = new ArrayList<Object>();
            indexSlideImgAdapter.clear();
            gridViewFlipperPoint.removeAllViews();

            if (loadHotListener != null) {
                loadHotListener.onPreExecute();
            }

            super.onPreExecute();
        }

        @Override
        protected List<Object> doInBackground(String... params) {
            // Runs on a worker thread; the listener does the blocking request, and a null return
            // is treated in onPostExecute as no banners.
            alAdvertinfos = callBackRequestWebDataListener.doInBackground();
            return alAdvertinfos;

        }

        @Override
        protected void onPostExecute(List<Object> result) {

            // Runs on the UI thread; a null or empty result leaves the adapter empty, the
            // carousel's visibility unchanged, no auto-scroll and hasNoAdvData true.
            if (alAdvertinfos != null && alAdvertinfos.size() > 0) {
                rlAdvertLayout.setVisibility(View.VISIBLE);
                // setData copies the items into the adapter's own list, and because
                // getItemPosition returns POSITION_NONE the notify rebuilds every page.
                indexSlideImgAdapter.setData(alAdvertinfos);
                indexSlideImgAdapter.notifyDataSetChanged();
                // 设置广告title
                if (alAdvertinfos.get(0) instanceof HomeBannerView) {
                    // The first title is only set when the first item is a HomeBannerView;
                    // otherwise the title keeps its previous text.
                    HomeBannerView info = (HomeBannerView) alAdvertinfos.get(0);
                    advTextView.setText(info.getTitle());// 设置title
                }
                // 根据广告个数设置显示轮播gridview
                if (alAdvertinfos.size() == 0) { // 没有广告
                } else if (alAdvertinfos.size() < 2) {// 只有一个广告隐藏
                    // With one banner the dots are hidden and auto-scroll is not started, so the
                    // single page stays in place.
                    gridViewFlipperPoint.setVisibility(View.GONE);
                } else if (alAdvertinfos.size() >= 2) {// 最新多个广告展现
                    gridViewFlipperPoint.setVisibility(View.VISIBLE);
                    // 设置圆点个数，并加载
                    imageViews = new ImageView[alAdvertinfos.size()];
                    for (int i = 0; i < alAdvertinfos.size(); i++) {
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(lp);
                        imageView.setPadding(15, 0, 15, 0);
                        imageViews[i] = imageView;
                        if (i == 0) {
                            imageViews[i]
                                    .setImageResource(R.drawable.point_select);
                        } else {
                            imageViews[i]
                                    .setImageResource(R.drawable.point_nomal);

                        }
                        gridViewFlipperPoint.addView(imageViews[i]);
                    }
                    // Reset so the first autoMove goes to page 1, matching setCurrentItem(0) at
                    // the end of this method.
                    topcurrentindex = 0;

                    // Does nothing if an auto-scroll task is already running, so repeated loads do
                    // not start a second loop.
                    executeStartPlay();
                }
                hasNoAdvData = false;
            } else {
                hasNoAdvData = true;
            }
            if (loadHotListener != null) {
                loadHotListener.loadHotVedioData(hasNoAdvData);
            }
            if (callBackRequestWebDataListener != null) {
                callBackRequestWebDataListener.onPostExecute();
            }
            // Every load, including one that returned nothing, shows the first page again.
            viewPager.setCurrentItem(0);
            super.onPostExecute(result);
        }

    }

    /**
     * 轮播效果方法
     */
    public void autoMove() {
        // 设置自动滑动
        if (getAlAdvertinfos() != null) {

            // Example with three banners: index 2 becomes 3, equals the size and wraps to 0, so
            // the carousel loops back to the first page.
            topcurrentindex++;// 索引加一
            if (topcurrentindex == getAlAdvertinfos().size()) {// 到末尾后回到第一条
                topcurrentindex = 0;
            }
            if (topcurrentindex < getAlAdvertinfos().size()) {
                Object object = getAlAdvertinfos().get(topcurrentindex);
                if (object != null) {
                    // Items reaching this point are cast to HomeBannerView, so a list of any other
                    // type throws here.
                    HomeBannerView showModelInfo = (HomeBannerView) object;
                    advTextView.setText(showModelInfo.getTitle());
                    refreshViewFlipperPointAdapter(topcurrentindex);
                    // Changing the page also fires onPageSelected, which sets the same title and
                    // dot again and resets secondsWaited.
                    viewPager.setCurrentItem(topcurrentindex);

                }
            }

        }
    }

    // //// 自动滑动开始

    /** 执行自动滑动 */
    public class ExecuteDataAsync extends AsyncTask<String, Integer, String> {

        /**
         * executedata keeps doInBackground looping and is cleared only by onCancelled; isrunning
         * is true from onPreExecute until a stop or finish and is what executeStartPlay and
         * executeStopPlay check.
         */
        private boolean executedata = true;
        private boolean isrunning = false;

        @Override
        protected void onPreExecute() {
            // Both flags are set here so a newly created task loops and reports itself as running
            // before doInBackground starts.
            this.setExecutedata(true);// 是否继续执行
            this.setIsrunning(true);// 是否运行中
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {

            // executeStopPlay calls this directly and then cancels the task, which interrupts its
            // sleep, so the loop ends without publishing again.
            this.setExecutedata(false);
            this.setIsrunning(false);
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            this.setIsrunning(false);
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(String... params) {
            /*
             * 每4秒通知切换一次，secondsWaited 被重置时重新计时
             */
            while (isExecutedata()) {
                try {
                    // Cleared at the start of every cycle so each publish follows a full count of
                    // four seconds.
                    secondsWaited = 0;

                    // Four 1-second sleeps instead of one 4-second sleep, so a reset of
                    // secondsWaited takes effect within about a second.
                    while (secondsWaited < 4) {

                        Thread.sleep(1000);
                        secondsWaited++;

                    }
                    // publishProgress hands control to onProgressUpdate on the UI thread, where
                    // the views can be changed.
                    publishProgress(0);// 改变进度
                } catch (InterruptedException e) {
                    // An interrupt skips this cycle's publish; the outer loop then ends only if
                    // executedata has already been cleared.
                    e.printStackTrace();
                }

            }
            return "";
        }

        /**
         * 切换到下一张
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread, so autoMove can safely touch the ViewPager, title and dots.
            autoMove();
            super.onProgressUpdate(values);
        }

        public boolean isIsrunning() {
            return isrunning;
        }

        public void setIsrunning(boolean isrunning) {
            this.isrunning = isrunning;
        }

        public boolean isExecutedata() {
            return executedata;
        }

        public void setExecutedata(boolean executedata) {
            this.executedata = executedata;
        }

    }

    /**
     * 开始自动播放
     */
    @SuppressLint("NewApi")
    public void executeStartPlay() {
        // Example: on first use isrunning is false and executedata true, so the initial task is
        // executed; after a stop both are false, so a new task is created first.
        if (!executeDataAsync.isrunning) {
            if (!executeDataAsync.isExecutedata()) {
                executeDataAsync = new ExecuteDataAsync();
            }
            executeDataAsync.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    /**
     * 停止自动播放
     */
    public void executeStopPlay() {
        if (executeDataAsync.isrunning) {
            // onCancelled is called directly so both flags are false before cancel(true) returns,
            // letting an immediate executeStartPlay see a stopped task and create a new one.
            executeDataAsync.onCancelled();
            executeDataAsync.cancel(true);
        }
    }

    /** 执行轮播类 */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pageindex) {
            if (getAlAdvertinfos() != null && getAlAdvertinfos().size() > 0) {
                // Keeping topcurrentindex equal to the shown page makes the next autoMove continue
                // from a swiped-to page and makes a tap report the page on screen.
                topcurrentindex = pageindex;
                HomeBannerView showModel = (HomeBannerView) getAlAdvertinfos()
                        .get(pageindex);
                if (showModel != null) {
                    advTextView.setText(showModel.getTitle());
                    refreshViewFlipperPointAdapter(pageindex);
                    secondsWaited = 0;
                }
            }
        }
    }

    /**
     * doInBackground is called on a worker thread and must return the banners; onPostExecute is
     * called on the UI thread after the adapter, dots and loadHotListener have been updated.
     */
    public interface CallBackRequestWebDataListener {
        public List<HomeBannerView> doInBackground();

        public void onPostExecute();
    }

    // 回调接口

    public interface CallBackViewPagerOnclickListener {
        public void callback(int position);
    }

    public void setAlAdvertinfos(List<Object> alAdvertinfos) {

        // Only replaces the adapter's contents; no notifyDataSetChanged is issued and the dots and
        // title are left as they are.
        indexSlideImgAdapter.setData(alAdvertinfos);

    }

    /**
     * 获取轮播图片
     * 
     * @return
     */
    public List<Object> getAlAdvertinfos() {
        // Returns the adapter's live list, not the alAdvertinfos field, so it reflects whatever
        // setData or clear last did.
        return indexSlideImgAdapter.getAlObjects();
    }

    public ViewPagerAdapter getIndexSlideImgAdapter() {
        return indexSlideImgAdapter;
    }

    public void setIndexSlideImgAdapter(ViewPagerAdapter indexSlideImgAdapter) {
        // Only replaces the field; the ViewPager keeps the adapter given to it in init.
        this.indexSlideImgAdapter = indexSlideImgAdapter;
    }

    /** 轮播点击底部布局 */
    public LinearLayout getRlViewFlipperBottomPoint() {
        return rlViewFlipperBottomPoint;
    }

    public void setRlViewFlipperBottomPoint(
            LinearLayout rlViewFlipperBottomPoint) {
        this.rlViewFlipperBottomPoint = rlViewFlipperBottomPoint;
    }

    public void setOnLoadHotListener(OnLoadHotVedioListener listener) {
        loadHotListener = listener;
    }

    /**
     * onPreExecute is called when a load starts; loadHotVedioData receives hasNoAdvData, which is
     * true when the load returned no banners.
     */
    public interface OnLoadHotVedioListener {

        public void onPreExecute();

        public void loadHotVedioData(boolean hasData);
    }

    /**
     * 轮播过度度效果
     * 
     * @param position
     */

    public void refreshViewFlipperPointAdapter(int position) {
        // Example: position 1 of three dots sets all three to point_nomal, then dot 1 to
        // point_select; a position outside the array leaves every dot normal.
        if (imageViews != null && imageViews.length > 1) {
            for (int i = 0; i < imageViews.length; i++) {
                (imageViews[i]).setImageResource(R.drawable.point_nomal);
                if (position == i) {
                    (imageViews[i])
                            .setImageResource(R.drawable.point_select);
                }
            }
        }

    }

    /**
     * Boxed Floats holding the x of the last ACTION_DOWN and ACTION_UP, compared to tell a tap
     * from a swipe.
     */
    private Float downX;
    private Float upX;
    private Float lastDistance;
    private View.OnTouchListener touchListener = new OnTouchListener() {

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                upX = event.getX();
                // Example: down at x=100 and up at x=105 gives 5, under the 10-pixel limit, so the
                // tap is reported with topcurrentindex.
                lastDistance = Math.abs(upX - downX);
                if (lastDistance < 10) {// 点击事件处理
                    if (getAlAdvertinfos() != null
                            && getAlAdvertinfos().size() > 0) {
                        viewPagerOnclickListener.callback(topcurrentindex);
                    }
                }
            }
            // Returning false leaves the events to the ViewPager, so swiping still works after a
            // tap is detected.
            return false;
        }
    };

}
