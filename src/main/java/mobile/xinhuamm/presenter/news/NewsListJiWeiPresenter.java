/*
 * Loads the index page, channel lists, topic theme pages and single news details for a view model,
 * and sends favourite toggles to the server. Each public method builds a one-action Task on the
 * inherited mConcurrenceQueue: call() queries the INewsDataSource, and the callback passes the
 * result to the matching handle method on the view model. Returned news items are written back
 * with cacheNewsList before the view model sees them. The index and list paths do this in the
 * callback; the theme and detail paths do it in call().
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.IndexPageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class NewsListJiWeiPresenter extends BasePresenter implements NewsListJiWeiWrapper.Presenter {

    private Context mContext;
    private NewsListJiWeiWrapper.ViewModel mVM;

    /**
     * Registers itself with the view model, so the view can call into this presenter as soon as
     * construction ends.
     */
    public NewsListJiWeiPresenter(Context context, NewsListJiWeiWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        mVM.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void getIndexPage(final int node) {
        ConcurrenceActionQueue.Task<IndexPageResult> task = new ConcurrenceActionQueue.Task<>();

        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
        task.addAction(new RequestAction<IndexPageResult>(new DefaultCallBack<IndexPageResult>() {

            @Override
            public void onNextCallback(IndexPageResult ret) {
                // Caching happens only for a successful, non-null response, but
                // handleIndexPageData is called with ret in every case, so it also receives null
                // or failed results.
                if (ret != null && ret.isSuccessful() && ret.Data != null) {
                    dataSource.cacheNewsList(ret.Data.IndexContent);
                    //缓存新闻列表的数据到缓存
                    dataSource.cacheNewsList(ret.Data.Recommend);

                    // Focus items are copied into new SimpleNews objects that carry only Id, Title
                    // and LinkUrl, with LinkUrl reused as ShareUrl; a null or empty Focus list
                    // skips this caching.
                    if (ret.Data.Focus != null && ret.Data.Focus.size() > 0) {
                        List<SimpleNews> listFocus = new ArrayList<SimpleNews>();
                        for (int i = 0; i < ret.Data.Focus.size(); i++) {
                            SimpleNews oneNews = new SimpleNews();
                            oneNews.Id = ret.Data.Focus.get(i).Id;
                            oneNews.Title = ret.Data.Focus.get(i).Title;
                            oneNews.LinkUrl = ret.Data.Focus.get(i).LinkUrl;// webview链接
                            oneNews.ShareUrl = ret.Data.Focus.get(i).LinkUrl; // 分享地址
                            listFocus.add(oneNews);
                        }
                        //轮播数据
                        dataSource.cacheNewsList(listFocus);
                    }


                    // Same copying as for Focus, so a rolling item's share link is also its
                    // LinkUrl.
                    if (ret.Data.Rolling != null && ret.Data.Rolling.size() > 0) {
                        List<SimpleNews>  listRolling = new ArrayList<SimpleNews>();
                        for (int i = 0; i < ret.Data.Rolling.size(); i++) {
                            SimpleNews oneNews = new SimpleNews();

                            oneNews.Id = ret.Data.Rolling.get(i).Id;
                            oneNews.Title = ret.Data.Rolling.get(i).Title;
                            oneNews.LinkUrl = ret.Data.Rolling.get(i).LinkUrl;
                            oneNews.ShareUrl = ret.Data.Rolling.get(i).LinkUrl;
                            listRolling.add(oneNews);
                        }
                        dataSource.cacheNewsList(listRolling);
                    }
                }
                mVM.handleIndexPageData( ret);
            }
        }) {
            @Override
            public IndexPageResult call() {
                IndexPageResult responseData =  dataSource.getIndexPage(node);
                return responseData;

            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void getListData(final long channelId, final int pageIndex, final boolean loadSaying, final boolean needCacheThenRequest) {
        ConcurrenceActionQueue.Task<NewsListResult> task = new ConcurrenceActionQueue.Task<>();

        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();

        task.addAction(new RequestAction<NewsListResult>(new DefaultCallBack<NewsListResult>() {
            @Override
            public void onNextCallback(NewsListResult ret) {
                // Caches the page's Contents and then each module's ContentList in order.
                // handleListData always receives true as its second argument and the caller's two
                // flags unchanged, whatever the outcome.
                if (ret != null && ret.isSuccessful() && ret.Data != null) {
                    //缓存新闻列表的数据到缓存
                    dataSource.cacheNewsList(ret.Data.Contents);
                    //新的 模块数据
                    if (ret.Data.ModilarData != null && ret.Data.ModilarData.size() > 0) {
                        // Each module adds its own ContentList, so one response can lead to
                        // several cacheNewsList calls: one for Contents plus one per module.
                        for (int i = 0; i < ret.Data.ModilarData.size(); i++) {

                            dataSource.cacheNewsList(ret.Data.ModilarData.get(i).ContentList);
                        }
                    }
                }

                mVM.handleListData(ret, true, loadSaying, needCacheThenRequest);
            }
        }) {
            @Override
            public NewsListResult call() {
                NewsListResult responseData = dataSource.getNewsList(channelId, pageIndex);
                return responseData;

            }
        });
        mConcurrenceQueue.fireEvents(task);
    }



    @Override
    public void collectedNews(final long newsId, final boolean collected) {
        ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<>();

        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();

        task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>() {
            @Override
            public void onNextCallback(Integer ret) {
                // A null result and a zero result both count as not collected; only 1 reports
                // success.
                mVM.handleCollectNews(ret != null && ret == 1);
            }
        }) {
            @Override
            public Integer call() {
                // The local collect state changes only after the server reports success, so a
                // failed request leaves local state untouched.
                BaseResponse ret = dataSource.collectNews(newsId, collected);
                int  ifSucess = 0;
                if (ret.isSuccessful()) {
                    dataSource.collectNewsLocal(newsId, collected);
                    ifSucess = 1;
                }
                return ifSucess;

            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void haveReadNews(long newsId, boolean haveRead) {

    }

    @Override
    public void getMoreThemeContent(final long typeId, final int pageNo, final boolean isRefresh) {
        ConcurrenceActionQueue.Task<TopicThemeContentResult> task = new ConcurrenceActionQueue.Task<>();

        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();

        task.addAction(new RequestAction<TopicThemeContentResult>(new DefaultCallBack<TopicThemeContentResult>() {
            @Override
            public void onNextCallback(TopicThemeContentResult ret) {
                mVM.handleThemeContent(ret, isRefresh);
            }
        }) {
            @Override
            public TopicThemeContentResult call() {
                // Unlike the list and index paths, caching here happens inside call(), before the
                // callback runs; isRefresh is only passed through to handleThemeContent.
                TopicThemeContentResult ret = dataSource.getThemeContent(typeId, pageNo);
                if (ret != null && ret.Data != null && ret.Data.Contents != null) {
                    dataSource.cacheNewsList(ret.Data.Contents);
                }
                return ret;

            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void forwordNews(long newsId, int markId) {

    }

    @Override
    public void getNewsDetail(long id, String content) { // 获取单条新闻信息

        ConcurrenceActionQueue.Task<SimpleNewsDetailResult> task = new ConcurrenceActionQueue.Task<SimpleNewsDetailResult>();
        task.addAction(new RequestAction<SimpleNewsDetailResult>(new DefaultCallBack<SimpleNewsDetailResult>() {

            @Override
            public void onNextCallback(SimpleNewsDetailResult ret) {
                mVM.handleNewsDetailResult(ret);
            }
        }) {
            @Override
            public SimpleNewsDetailResult call() {
                // A non-null result has its Data cached as a one-element list before it is
                // returned; a null result skips caching and is still passed to
                // handleNewsDetailResult.
                SimpleNewsDetailResult result = DataManager.getInstance(mContext).getNewsDataSource().getSimpleNewsDetail(id, content);
                INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
             if (result != null) {
                    List<SimpleNews> list = new ArrayList<SimpleNews>();
                    list.add(result.Data);
                    dataSource.cacheNewsList(list);
                }
                return result;
            }
        }

        );
        mConcurrenceQueue.fireEvents(task);
     }

    @Override
    public  void downloadAPK() {

    }

    @Override
    public void checkUpdate() {

    }
}
