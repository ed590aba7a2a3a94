package cn.zenrevik.hifi.ui.collection.music;

import android.os.Bundle;

import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.base.ViewPagerFragment;
import cn.zenrevik.hifi.ui.collection.songlist.SongListCollectFragment;

/**
 * 我的收藏：the logged-in user's collected albums and song lists.
 */
public class CollectionMainFragment extends ViewPagerFragment {

    public static CollectionMainFragment newInstance(int initialPosition) {
        CollectionMainFragment fragment = new CollectionMainFragment();
        Bundle args = new Bundle();
        // currentPageKey comes from ViewPagerFragment and holds the page shown first.
        args.putInt(currentPageKey, initialPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseFragment createFragment(int position) {
        // Positions follow the order of getTitles: 0 is albums, 1 is song lists. A null userId
        // means the logged-in user. Any other position gets null.
        if (position == 0) {
            return MyCollectionFragment.newInstanceForUser(null);
        } else if (position == 1) {
            return SongListCollectFragment.newInstance(null);
        }
        return null;
    }

    @Override
    protected Object[] getTitles() {
        return new String[]{"专辑", "歌单"};
    }
}
