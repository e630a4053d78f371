/*
 * Loads the user's collected news list page by page and removes items from the collection through
 * the news data source. Each operation is wrapped as a single-action task and fired on the
 * inherited mConcurrenceQueue. List results are handed to the view model together with the
 * caller's refresh flag. Removal results reach an empty callback, so the view is not told about
 * them.
 */
package mobile.xinhuamm.presenter.user.collection;

import android.content.Context;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class CollectionJWPresenter extends BasePresenter implements CollectionWrapper.Presenter {

    private Context mContext;
    private CollectionWrapper.ViewModel mVM;

    /**
     * Fixed page size. Page 2 asks getCollectedNewsList for (2, 100).
     */
    private final int PER_PAGE = 100;

    public CollectionJWPresenter(Context context, CollectionWrapper.ViewModel VM) {
        this.mContext = context;
        this.mVM = VM;
    }

    @Override
    public void start() {

    }

    @Override
    public void getCollectionList(final int page, final boolean refresh) {
        ConcurrenceActionQueue.Task<List<SimpleNews>> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<List<SimpleNews>>(new DefaultCallBack<List<SimpleNews>>() {
            @Override
            public void onNextCallback(List<SimpleNews> ret) {
                // refresh is echoed back unchanged, so the view model learns which kind of load
                // this list came from.
                mVM.handleCollectionListResult(ret, refresh);
            }
        }) {
            @Override
            public List<SimpleNews> call() {
                // The data source is fetched inside call(), when the action runs, unlike
                // FeedBackPresenter, which fetches it before building the action.
                final INewsDataSource dataSource = DataManager.getInstance(mContext)
                        .getNewsDataSource();
                List<SimpleNews> ret = dataSource.getCollectedNewsList(
                        page, PER_PAGE);
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void removeCollection(final long newsId) {
        ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(
                new RequestAction<Integer>(new DefaultCallBack<Integer>() {
                    @Override
                    public void onNextCallback(Integer ret) {
                    }
                }) {
                    @Override
                    public Integer call() {
                        final INewsDataSource dataSource = DataManager.getInstance(mContext)
                                .getNewsDataSource();
                        // Passing false to collectNewsLocal is how this presenter removes an
                        // entry, and it works only on the local data source call.
                        boolean ret = dataSource.collectNewsLocal(newsId, false);

                        // The boolean is turned into 1 or 0 because the task and action are typed
                        // as Integer.
                        return ret ? 1 : 0;
                    }
                });
        mConcurrenceQueue.fireEvents(task);
    }

}
