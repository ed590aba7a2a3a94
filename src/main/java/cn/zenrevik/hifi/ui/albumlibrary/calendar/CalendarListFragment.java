/*
 * Shows albums as a list grouped by year, with a button that scrolls back to the top. On view
 * creation it asks CalendarPresenter for the 20 latest albums, then requests the 20-day window
 * after the last row each time the list's load-more fires. Each incoming page becomes rows, with a
 * header inserted wherever the year differs from the running year kept in the adapter, so grouping
 * carries across pages. A first-load failure shows the full-screen error; paging failures and end
 * of data go to the adapter's load-more footer.
 */
package cn.zenrevik.hifi.ui.albumlibrary.calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.App;
import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.request.bean.album.AlbumsOfDay;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumDetailFragment;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumSection;

import com.rey.material.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CalendarListFragment extends BaseFragment implements CalendarView
{
    @BindView(R.id.multiplestatusview) MultipleStatusView mStatusView;
    @BindView(R.id.content_view) RecyclerView mRecyclerView;
    @BindView(R.id.btn_back_today) ImageView mBtnBackToday;

    private CalendarListAdapter adapter;
    private CalendarPresenter presenter;

    public static CalendarListFragment newInstance() {
        return new CalendarListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();

        // Runs after initViews, which creates presenter.
        presenter.loadPage(20);
    }

    private void initViews()
    {
        initToolbar(R.id.toolbar);

        mStatusView.showLoading();  //显示加载中的View
        mRecyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));
        // Null data gives an empty adapter until onAlbumsLoaded sets the first rows.
        adapter = new CalendarListAdapter(null);
        mRecyclerView.setAdapter(adapter);
        presenter = new CalendarPresenter(this);
    }

    private void initListeners()
    {
        // 加载失败，重试加载
        mStatusView.setOnRetryClickListener(v -> {
            // 点击加载出错，重新加载
            presenter.loadPage(20);
        });

        // 回滚到今日按钮点击后，把页面滚动到0
        mBtnBackToday.setOnClickListener(v -> mRecyclerView.scrollToPosition(0));

        // 上拉加载更多
        adapter.setOnLoadMoreListener(() -> {
            // The last row is always an album row, because a header is only added directly before
            // the album that starts its year, so t is set here.
            String date = adapter.getItem(adapter.getData().size() - 1).t.getOnline_at();
            presenter.loadAfterDate(date, 20);
        }, mRecyclerView);

        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            AlbumSection section = adapter.getItem(position);
            // Only rows carrying an album in t open the detail screen.
            if(section.t != null){
                AlbumDetailFragment albumDetailFragment = AlbumDetailFragment.newInstance(section.t.getAid());
                activity.start(albumDetailFragment);
            }
        });
    }

    @Override
    public void onAlbumsLoaded(List<AlbumsOfDay> list) {
        mStatusView.showContent();

        List<AlbumSection> sections = new ArrayList<>();
        // A one-element array lets the lambda update the running year. It starts from the
        // adapter's value, which is null before any data, so the first album of a first load
        // always opens a header.
        String[] currentYear = {adapter.getCurrentYear()};

        // map adds a header to sections as a side effect before subscribe adds the album row, so
        // each header lands right in front of its first album. With running year X and page years
        // X, X, Y, the rows are album, album, header Y, album.
        Observable.from(list).map(model -> {
            if (!TextUtils.equals(model.getOnlineYear(), currentYear[0]))
            {
                sections.add(new AlbumSection(true, model.getOnlineYear()));
                currentYear[0] = model.getOnlineYear();
            }
            return new AlbumSection(model);
        }).subscribe(model -> {
            sections.add(model);
        });

        adapter.setCurrentYear(currentYear[0]);
        // setNewData replaces any rows already shown.
        adapter.setNewData(sections);
    }

    @Override
    public void onNoMoreData() {
        adapter.loadMoreEnd();
    }

    @Override
    public void onMoreAlbumsLoaded(List<AlbumsOfDay> list)
    {
        List<AlbumSection> sections = new ArrayList<>();
        String[] currentYear = {adapter.getCurrentYear()};

        // Continues from the year of the last row already shown, so a page that stays in that year
        // adds no header.
        Observable.from(list).map(model -> {
            if (!TextUtils.equals(model.getOnlineYear(), currentYear[0]))
            {
                sections.add(new AlbumSection(true, model.getOnlineYear()));
                currentYear[0] = model.getOnlineYear();
            }
            return new AlbumSection(model);
        }).subscribe(model -> {
            sections.add(model);
        });

        adapter.addData(sections);
        adapter.setCurrentYear(currentYear[0]);
        // Re-arms the footer so the next scroll to the end can load again.
        adapter.loadMoreComplete();
    }

    @Override
    public void onError(String msg, boolean loadMore)
    {
        if (loadMore) {
            // A paging failure only marks the footer; a first-load failure replaces the screen.
            adapter.loadMoreFail();
        } else {
            mStatusView.showError();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes the current request and drops the view reference, so a late response is not
        // delivered to this fragment.
        presenter.release();
    }
}
