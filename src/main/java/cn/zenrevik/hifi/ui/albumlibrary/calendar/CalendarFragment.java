/*
 * Hosts the album calendar: a vertical ViewPager of album pages, with a day, month and weekday
 * header for the selected page. CalendarPresenter loads the latest albums once the enter animation
 * ends, then loads the next date window whenever the user nears or reaches the end. Results arrive
 * through the CalendarView callbacks and go into CalendarAdapter, which keeps the trailing status
 * page last. Results that come while the fragment is not visible are parked in pendingAlbums and
 * applied on the next onSupportVisible. Depending on loadMore, an error either turns the whole
 * screen into its error state or only marks the status page.
 */
package cn.zenrevik.hifi.ui.albumlibrary.calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.uilib.CascadingVerticalTransformer;
import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.common.utils.TimeUtil;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.ViewPagerItemFragment;
import cn.zenrevik.hifi.request.bean.album.AlbumItem;
import cn.zenrevik.hifi.request.bean.album.AlbumsOfDay;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumDetailFragment;
import cn.zenrevik.hifi.util.MTAReportUtil;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import rx.Observable;

public class CalendarFragment extends ViewPagerItemFragment implements CalendarView
{
    @BindView(R.id.multiplestatusview) MultipleStatusView mStatusView;
    @BindView(R.id.content_view) ViewPager mViewPager;
    @BindView(R.id.tv_day) TextView mTvDay;
    @BindView(R.id.tv_month) TextView mTvMonth;
    @BindView(R.id.tv_week) TextView mTvWeek;

    private CalendarPresenter presenter;
    private CalendarAdapter adapter;
    /**
     * Holds the latest list delivered while invisible; a second delivery replaces it rather than
     * extending it.
     */
    private List<AlbumsOfDay> pendingAlbums = new ArrayList<>();

    private OnPageChangeListener pageChangeListener;

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_album, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Relies on initViews, run from onViewCreated, having already created presenter.
        presenter.loadLatest();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Parked data is applied as a first load when the adapter has no pages yet, otherwise as a
        // paging result, then dropped so it is not applied twice.
        if (ObjectUtils.isNotEmpty(pendingAlbums)) {
            if (adapter.getCount() == 0) { // 还没有添加数据
                onAlbumsLoaded(pendingAlbums);
            } else {
                onMoreAlbumsLoaded(pendingAlbums);
            }
            pendingAlbums.clear();
        }

        MTAReportUtil.trackBeginPage(getActivity(), getPageName());
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        MTAReportUtil.trackEndPage(getActivity(), getPageName());
    }

    private void initViews()
    {
        mStatusView.showLoading();
        // Null gives an empty adapter; pages arrive later through onAlbumsLoaded.
        adapter = new CalendarAdapter(null);
        mViewPager.setAdapter(adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Keeps up to four pages on each side of the current one alive, so their views stay in the
        // adapter's position map for status updates.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setPageTransformer(true, new CascadingVerticalTransformer(4, mViewPager));
        presenter = new CalendarPresenter(this);
    }

    /**
     * Paging retry asks for the window after the item at count - 2, which is the last album,
     * because count - 1 is the status page.
     */
    private void initListeners()
    {
        // 点击加载更多的重试
        adapter.setRetryClickListener(v -> {
            // 点击加载出错，重新加载
            presenter.loadAfterDate(adapter.getItem(adapter.getCount() - 2).getAlbumsOfDay().getOnline_at(), 10);
        });

        // item 点击跳转到详情
        adapter.setItemClickListener(pos -> {
            // Only album pages open the detail screen; the status page and out-of-range positions
            // are ignored.
            if (pos >= 0 && pos < adapter.getCount() && adapter.getItem(pos).getItemType() == AlbumItem.DATA) {
                AlbumDetailFragment fragment = AlbumDetailFragment.newInstance(adapter.getItem(pos).getAlbumsOfDay().getAid());
                activity.start(fragment);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(position);
                }
                updateDateHeader(position);

                // 如果滑到最后，加载更多数据
                if (position == (adapter.getCount() - 5) || position == (adapter.getCount() - 1))
                {
                    // Paging starts when the selected page is five from the end or is the status
                    // page itself, keyed on the last album at count - 2. With 10 albums plus the
                    // status page (11 pages), selecting page 6 or page 10 requests the 10-day
                    // window after album 9. A null lastDay skips the request.
                    AlbumsOfDay lastDay = adapter.getItem(adapter.getCount() - 2).getAlbumsOfDay();
                    if (lastDay != null) {
                        presenter.loadAfterDate(lastDay.getOnline_at(), 10);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The full-screen retry restarts from the latest albums rather than paging.
        mStatusView.setOnRetryClickListener(v -> {
            // 点击加载出错，重新加载最新
            presenter.loadLatest();
        });

    }

    private void updateDateHeader(int position)
    {
        // Excludes the last page, the status page, which has no date. Each date shown is also
        // reported as a CALENDAR_VIEW event.
        if (position >= 0 && position < adapter.getCount() - 1)
        {
            Calendar calendar = Calendar.getInstance();
            AlbumsOfDay model = adapter.getItem(position).getAlbumsOfDay();
            calendar.setTime(TimeUtil.stringToDate(model.getOnline_at(), "yyyy-MM-dd"));

            mTvDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            // Calendar.MONTH counts from zero, so March gives 2 and is shown as 3月.
            mTvMonth.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1) + "月");
            mTvWeek.setText(TimeUtil.getWeekName(calendar));

            // 上报日历页-日期浏览事件
            Properties properties = new Properties();
            properties.setProperty("DATE", model.getOnline_at());
            MTAReportUtil.trackCustomEvent(getActivity(), "CALENDAR_VIEW", properties);
        }
    }

    @Override
    public void onAlbumsLoaded(List<AlbumsOfDay> list) {
        // Builds pages only while visible; otherwise the list waits in pendingAlbums.
        if (isSupportVisible())
        {
            Observable.from(list)
                    .map(AlbumItem::new)
                    .toList()
                    .subscribe(items -> {
                        mStatusView.showContent();
                        // Adds the trailing status page that later shows loading, error or end of
                        // data.
                        items.add(new AlbumItem());
                        adapter.appendItems(items);
                        // ViewPager does not call onPageSelected for the initial page, so the
                        // header for page 0 is filled in directly.
                        updateDateHeader(0);
                    });
        }
        else
        {
            pendingAlbums = list;
        }
    }

    @Override
    public void onNoMoreData() {
        adapter.showEndOfList();
    }

    @Override
    public void onMoreAlbumsLoaded(List<AlbumsOfDay> list)
    {
        if (isSupportVisible())
        {
            Observable.from(list)
                    .map(AlbumItem::new)
                    .toList()
                    .subscribe(items -> {
                        // Before the insert, pos - 1 is the status page's index; after it, the
                        // same index holds the first new album. refreshPage therefore rebinds a
                        // page that was already built as the status page.
                        int pos = adapter.getCount();
                        adapter.insertItemsBeforeLast(items);
                        // 重新绑定原先的最后一页
                        adapter.refreshPage(pos - 1);
                        // Refreshes the header in case the current page is the one that just
                        // changed.
                        updateDateHeader(mViewPager.getCurrentItem());
                    });
        }
        else
        {
            // 页面不可见时先保存数据，等页面进入可见状态后使用
            pendingAlbums = list;
        }
    }

    @Override
    public void onError(String msg, boolean loadMore)
    {
        // A paging failure only marks the status page; a first-load failure replaces the whole
        // screen with the error view.
        if (loadMore) {
            adapter.showLoadError();
        } else {
            mStatusView.showError();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mViewPager != null){
            mViewPager.setPageTransformer(true, null);
        }
    }

    public void scrollToToday() {
        // Jumps to page 0, the first album of the latest load, without touching the loaded data.
        mViewPager.setCurrentItem(0);
    }

    public void setPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Lets a parent follow the selected page index; it is called before the header is updated.
     */
    public interface OnPageChangeListener {
        void onPageChanged(int pageIndex);
    }
}
