/*
 * Loads the list of styles on each start call and reports it to a RadioStyleView. A null or empty
 * list goes to showEmpty, a non-empty one goes to showStyles, and any failure goes to showError
 * with the exception's message. The fragment's retry calls start again, and each call makes a new
 * subscription.
 */
package cn.zenrevik.hifi.ui.style;

import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.Style;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RadioStylePresenter implements BasePresenter {

    private RadioStyleView view;

    public RadioStylePresenter(RadioStyleView view) {
        this.view = view;
    }

    public void start() {
        loadStyles();
    }

    private void loadStyles() {
        Observable<ApiHttpResult<List<Style>>> observable = RetrofitClient.getApiService().getStyleList();
        // The subscriber is typed for the bare List<Style> rather than the ApiHttpResult wrapper
        // that the API call returns.
        RetrofitClient.getInstance().subscribe(observable, new Subscriber<List<Style>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(List<Style> styles) {
                handleStyles(styles);
            }

            public void handleStyles(List<Style> styles) {
                // ObjectUtils.isEmpty is true for both a null list and an empty one.
                if (ObjectUtils.isEmpty(styles)) {
                    view.showEmpty("数据为空");
                } else {
                    view.showStyles(styles);
                }
            }
        });
    }
}
