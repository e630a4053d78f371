/*
 * Sends user-entered feedback text through the news data source and passes the server's
 * BaseResponse back to the view model. sendFeedBack builds a one-action task: the action's call()
 * does the request, and its callback forwards the result to VM.handleFeedBackResult. The task is
 * then fired on the mConcurrenceQueue inherited from BasePresenter.
 */
package mobile.xinhuamm.presenter.user;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class FeedBackPresenter extends BasePresenter implements FeedBackWrapper.Presenter {

    private Context mContext;
    private FeedBackWrapper.ViewModel VM;

    public FeedBackPresenter(Context mContext, FeedBackWrapper.ViewModel VM) {
        this.mContext = mContext;
        this.VM = VM;
    }

    @Override
    public void start() {

    }

    @Override
    public void sendFeedBack(final String feedBack) {
        ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<>();
        // The data source is looked up here, when sendFeedBack is called, and the anonymous action
        // captures it as a final local rather than looking it up again inside call().
        final INewsDataSource dataSource = DataManager.getInstance(mContext)
                .getNewsDataSource();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                VM.handleFeedBackResult(ret);
            }
        }) {
            @Override
            public BaseResponse call() {
                BaseResponse response = dataSource.sendFeedBack(feedBack);
                return response;
            }
        });
        // Nothing is sent until the task is fired, so the action has to be added before this call.
        mConcurrenceQueue.fireEvents(task);
    }


}
