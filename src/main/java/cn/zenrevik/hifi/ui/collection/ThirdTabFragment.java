/*
 * Hosts a tabbed pager with three pages: downloads, collected music and recent plays.
 * createFragment and getTabTitles describe the same pages in the same order, positions 0 to 2, so
 * a change to one needs the matching change in the other.
 */
package cn.zenrevik.hifi.ui.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.base.ViewPagerFragment;
import cn.zenrevik.hifi.ui.collection.download.DownloadFragment;
import cn.zenrevik.hifi.ui.collection.music.CollectionMainFragment;
import cn.zenrevik.hifi.ui.collection.record.RecordFragment;

/**
 * 缓存，收藏，播放记录
 */
public class ThirdTabFragment extends ViewPagerFragment {


    /**
     * The starting page index is stored in the arguments under currentPageKey.
     */
    public static ThirdTabFragment newInstance(int initialPosition) {
        ThirdTabFragment fragment = new ThirdTabFragment();
        Bundle args = new Bundle();
        args.putInt(currentPageKey, initialPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_third_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(R.id.toolbar, false);
    }

    @Override
    public int getTabPosition() {
        return -1;
    }

    @Override
    protected BaseFragment createFragment(int position) {
        // Any position other than 0, 1 or 2 returns null, so a new title needs a matching branch
        // here.
        if (position == 0) {
            return DownloadFragment.newInstance();
        } else if (position == 1) {
            return CollectionMainFragment.newInstance(0);
        } else if (position == 2) {
            return RecordFragment.newInstance();
        }

        return null;
    }

    @Override
    protected Object[] getTitles() {
        return getTabTitles();
    }

    protected String[] getTabTitles() {

        // The titles mean cache management, my favorites and recent plays, matching positions 0, 1
        // and 2.
        return new String[]{"缓存管理", "我的收藏", "最近播放"};
    }
}
