/*
 * View contract through which HistoryPresenter delivers fetched hot words to the screen.
 */
package cn.zenrevik.hifi.ui.search.history;

import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.request.bean.search.HotWord;

import java.util.List;

public interface SearchHistoryView extends BaseView {
    void showHotWords(List<HotWord> hotWords);
}
