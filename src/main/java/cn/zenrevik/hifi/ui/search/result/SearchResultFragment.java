/*
 * Hosts the three search result tabs in a pager and forwards each keyword to all of them.
 * createFragment maps positions 0, 1 and 2 to the song, album and artist fragments, in the same
 * order as the titles from createTitles. search looks up each child by class and calls its own
 * search, so all three children must already exist when it runs.
 */
package cn.zenrevik.hifi.ui.search.result;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.base.ViewPagerFragment;

/**
 * 搜索结果
 */
public class SearchResultFragment extends ViewPagerFragment {

    @Override
    protected Object[] getTitles() {
        return createTitles();
    }


    public static SearchResultFragment newInstance() {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {

    }


    @Override
    public int getTabPosition() {
        return -1;
    }

    protected String[] createTitles() {
        // The order of these titles must match the positions in createFragment.
        return new String[]{
                "单曲",
                "专辑",
                "艺术家"
        };
    }

    @Override
    protected BaseFragment createFragment(int position) {
        return position == 0 ? SearchMusicFragment.newInstance()
                : position == 1 ? SearchAlbumFragment.newInstance()
                : position == 2 ? SearchArtistFragment.newInstance() : null;
    }


    public void search(String keyword){
        // Every tab gets the keyword at once; a tab that is not ready stores it and starts its
        // request later in onLazyInitView.
        findChildFragment(SearchMusicFragment.class).search(keyword);
        findChildFragment(SearchAlbumFragment.class).search(keyword);
        findChildFragment(SearchArtistFragment.class).search(keyword);
    }
}
