/*
 * Loads pages of user activity. For each page, it then sends a second request for the profiles of
 * every uid on that page, and passes both results to the view. release nulls the view, and every
 * callback checks for that before reporting. Profile requests are not stored, so release does not
 * cancel them; they just find no view to report to.
 */
package cn.zenrevik.hifi.ui.user.dynamic;

import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.bean.UserInfo;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.request.ApiException;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.account.UsersInfoResult;
import cn.zenrevik.hifi.request.bean.album.UserDynamicList;
import cn.zenrevik.hifi.util.PagingDelegate;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class UserDynamicPresenter implements BasePresenter {
    /**
     * Set to null by release; every callback checks it before use.
     */
    private UserDynamicView view;
    private Subscription subscription;

    public UserDynamicPresenter(UserDynamicView view) {
        this.view = view;
    }

    /**
     * A pageIndex of 0 replaces the list and any other value appends; the subscriber captures this
     * value to choose between showList and showMoreList.
     */
    public void loadDynamics(int pageIndex) {
        Observable<ApiHttpResult<UserDynamicList>> observable =
                RetrofitClient.getApiService().getUserDynamics(pageIndex, PagingDelegate.pageSize);
        // Only the latest list subscription is kept; release cancels that one.
        subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber<UserDynamicList>() {
            @Override
            public void onNext(UserDynamicList result) {
                handleResult(result);
            }

            @Override
            public void onCompleted() {

            }

            // The error is read as an ApiException to get the code and message passed to
            // showError.
            public void onError(Throwable e) {
                if (view != null) {
                    ApiException exception = (ApiException) e;
                    view.showError(exception.getCode(), exception.getMessage());
                }
            }

            void handleResult(UserDynamicList result) {
                if (view != null) {
                    if (pageIndex == 0) {
                        view.showList(result);
                    } else {
                        view.showMoreList(result);
                    }
                    // Profiles are requested only after the rows are shown, so new rows first
                    // appear with empty names until showUsersInfo arrives.
                    loadUsersInfo(result);
                }
            }
        });
    }

    /**
     * Joins every uid on the page with commas, then drops the trailing comma: uids 3, 7, 3 give
     * "3,7,3,", then "3,7,3". Duplicates are kept. An empty or null page sends no request.
     */
    public void loadUsersInfo(UserDynamicList result) {
        List<UserDynamicList.UserDynamic> list = result.getList();
        if (!ObjectUtils.isEmpty(list)) {
            StringBuilder builder = new StringBuilder();
            int length = list.size();
            for (int i = 0; i < length; i++) {
                builder.append(list.get(i).getUid()).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);

            // The request carries the logged-in user's uid and session id from HifiModMgr along
            // with the joined uids.
            UserInfo info = HifiModMgr.getUserInfoMgr().getUserInfo();
            Observable<UsersInfoResult> observable = RetrofitClient.getEncryptApiService()
                    .getUsersInfo(builder.toString(), info.getUid(), info.getSessionId());
            RetrofitClient.getEncryptInstance().subscribe(observable, new Subscriber<UsersInfoResult>() {

                @Override
                public void onNext(UsersInfoResult result) {
                    handleUsersInfo(result);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                // Only a non-null result that reports success reaches the view; other results are
                // dropped without any error shown.
                public void handleUsersInfo(UsersInfoResult result) {
                    if (result != null) {
                        if (result.isSuccess()) {
                            if (view != null) {
                                view.showUsersInfo(result);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Cancels the latest list request and drops the view, so any response that still arrives
     * reports nothing.
     */
    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.view = null;
    }
}
