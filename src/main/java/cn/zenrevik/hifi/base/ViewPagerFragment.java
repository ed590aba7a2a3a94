/*
 * Base fragment that shows a tab strip over a pager whose pages and titles come from subclasses.
 * onViewCreated first sets the selected index from arguments and then from saved state. It then
 * finds the tab layout and pager, builds the adapter and registers a selection listener. Last, it
 * runs setupViewPager, unless shouldDeferSetup returns true, in which case the subclass must call
 * setupViewPager itself. currentPage is the shared state: the listener updates it, setupViewPager
 * selects it and onSaveInstanceState stores it. getTitles sets the page count, the titles and the
 * offscreen limit.
 */
package cn.zenrevik.hifi.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.common.uilib.NoScrollViewPager;
import cn.zenrevik.common.uilib.SmartTabLayout;
import cn.zenrevik.hifi.R;

public abstract class ViewPagerFragment extends BaseFragment {
    /**
     * Bundle key read from both the fragment arguments and the saved instance state, and written
     * by onSaveInstanceState.
     */
    protected static String currentPageKey = "mCurrentPage";
    protected SmartTabLayout tabLayout;
    protected NoScrollViewPager viewPager;
    /**
     * Index of the selected page: set by restoreCurrentPage, kept current by the page listener,
     * and persisted on save.
     */
    protected int currentPage = 0;          //当前页
    protected FragmentStatePagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_view_pager, container, false);
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Called by the adapter's getItem for each position from 0 to getTitles().length - 1.
     */
    protected abstract BaseFragment createFragment(int position);

    protected boolean isScrollable() {
        return true;
    }

    /**
     * The length of this array is the page count and the offscreen limit, and each element's
     * toString is a tab title. The adapter calls it again on every query, so its length should
     * stay fixed.
     */
    protected abstract Object[] getTitles();

    /**
     * Returning true makes onViewCreated skip setupViewPager, so the pager has no adapter and the
     * tabs are unbound until the subclass calls it.
     */
    protected boolean shouldDeferSetup(){
        return false;
    }

    protected int getTabLayoutId() {
        return R.id.tab_layout;
    }

    protected int getViewPagerId() {
        return R.id.view_pager;
    }

    /**
     * Receives the previous and new index on each selection, and also one call with equal indices
     * from setupViewPager for the starting page.
     */
    protected void onPageChanged(int oldPosition, int newPosition) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupViewPager, which selects currentPage as the starting tab.
        restoreCurrentPage(savedInstanceState);
        tabLayout = view.findViewById(getTabLayoutId());
        viewPager = view.findViewById(getViewPagerId());
        viewPager.setCanScroll(isScrollable());
        // Only created here; it is attached to the pager in setupViewPager.
        pagerAdapter = new TabPageIndicatorAdapter(getChildFragmentManager());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The hook runs before currentPage is overwritten, so oldPosition is still the
                // page being left.
                onPageChanged(currentPage, position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // When deferred, everything above is already in place, so a later setupViewPager call
        // finds the views and the adapter ready.
        if (!shouldDeferSetup()) {
            setupViewPager();
        }
    }

    protected void setupViewPager() {
        viewPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every page's fragment alive; with 3 titles the
        // limit is 3, so no page is torn down while swiping.
        viewPager.setOffscreenPageLimit(getTitles().length);
        setupTabLayout(tabLayout, currentPage);
        // Fires the hook for the starting page; a restored page 2 gives onPageChanged(2, 2).
        onPageChanged(currentPage, currentPage);
    }

    /**
     * Saved state is read second, so it wins over arguments: arguments holding 2 and saved state
     * holding 1 give 1. A Bundle's getInt returns 0 for a missing key.
     */
    private void restoreCurrentPage(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey(currentPageKey)) {
            currentPage = getArguments().getInt(currentPageKey);
        }
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(currentPageKey);
        }
    }

    protected void setupTabLayout(SmartTabLayout tabLayout, int currentPage) {
        int tabIndicatorColor = getTabIndicatorColor();
        // Any color but the default -1 is applied; -1 leaves the tab layout's own indicator color.
        if (tabIndicatorColor != -1) {
            tabLayout.setIndicatorColor(tabIndicatorColor, -1);
        }
        // The tab layout is bound to the pager before the restored tab is selected.
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(currentPage);
    }

    protected int getTabIndicatorColor() {
        return -1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by restoreCurrentPage when the fragment is recreated.
        outState.putInt(currentPageKey, currentPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds each page through createFragment and reports getTitles().length as the page count.
     */
    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //其实只要不让String越界即可（采用取余法也ok）
            return getTitles()[position % getTitles().length].toString();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept, nothing is destroyed here
        }

        @Override
        public int getCount() {
            return getTitles().length;
        }
    }
}
