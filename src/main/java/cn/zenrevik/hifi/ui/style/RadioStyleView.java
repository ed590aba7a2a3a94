/*
 * Defines the callbacks RadioStylePresenter uses to hand its screen the style list, an empty
 * result or an error message.
 */
package cn.zenrevik.hifi.ui.style;

import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.request.bean.Style;

import java.util.List;

public interface RadioStyleView extends BaseView {

    void showStyles(List<Style> styles);

    @Override
    void showEmpty(String message);

    @Override
    void showError(String message);

}
