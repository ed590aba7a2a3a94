/*
 * Defines the callbacks StyleDetailPresenter uses: showResult for a first page that replaces the
 * list, showMore for a later page that is appended, plus the empty and error states.
 */
package cn.zenrevik.hifi.ui.style.detail;

import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.request.bean.StyleDetailResult;

public interface StyleDetailView extends BaseView {

    void showResult(StyleDetailResult result);

    void showMore(StyleDetailResult result);

    @Override
    void showEmpty(String message);

    @Override
    void showError(String message);

}
