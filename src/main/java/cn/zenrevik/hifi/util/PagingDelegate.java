/*
 * Ties a BaseQuickAdapter to its RecyclerView and to an optional SwipeRefreshLayout for paged
 * lists. setData replaces the list after a refresh or first load, appendData adds a further page,
 * and onLoadError stops both indicators and marks the load as failed. A page shorter than
 * pageSize, or reaching the known total, ends load-more.
 */
package cn.zenrevik.hifi.util;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import cn.zenrevik.hifi.base.MyLoadMoreView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PagingDelegate {
    /**
     * Shared by every instance; a page with fewer items than this is taken as the last one.
     */
    public static int pageSize = 20;
    private BaseQuickAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * -1 when unknown, as set by the one-argument setData; appendData then relies on page size
     * alone.
     */
    private int totalCount;

    public PagingDelegate(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        setupAdapter();
    }

    public PagingDelegate(RecyclerView recyclerView, BaseQuickAdapter adapter, SwipeRefreshLayout refreshLayout) {
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        setupAdapter();

    }

    public void setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener) {
        adapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(listener);
        }
    }

    private void setupAdapter() {
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new MyLoadMoreView());
    }

    public void setData(List list) {
        setData(list, -1);
    }

    public void setData(List list, int totalCount) {
        this.totalCount = totalCount;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        adapter.setNewData(list);
        // Example: with pageSize 20, a first page of 12 items ends load-more, while 20 items
        // leaves it on for the next page.
        if (ObjectUtils.isEmpty(list) || list.size() < pageSize) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void appendData(List list) {
        if (!ObjectUtils.isEmpty(list)) {
            adapter.addData(list);
        }
        if (ObjectUtils.isEmpty(list) || list.size() < pageSize) {
            adapter.loadMoreEnd(true);
        } else {
            // Example: totalCount 40 after two full pages of 20 gives 40 items, so load-more ends
            // without asking for an empty third page.
            if (totalCount > 0 && adapter.getData().size() == totalCount) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    public void onLoadError() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        adapter.loadMoreFail();
    }

}
