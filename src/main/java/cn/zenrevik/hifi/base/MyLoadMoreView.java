package cn.zenrevik.hifi.base;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import cn.zenrevik.hifi.R;

/**
 * The load-more row of the app's paged lists.
 */
public class MyLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // This layout must hold all three view ids below, since one of them is shown for each load
        // state.
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
