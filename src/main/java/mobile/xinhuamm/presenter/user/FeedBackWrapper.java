/*
 * Pairs the feedback presenter contract, which accepts feedback text, with the view contract,
 * which receives the resulting BaseResponse.
 */
package mobile.xinhuamm.presenter.user;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;

public interface FeedBackWrapper {

    public interface Presenter extends IBasePresenter {

        void sendFeedBack(String feedBack);
    }

    public interface ViewModel extends IBaseView<Presenter> {
        void handleFeedBackResult(BaseResponse response);
    }
}
