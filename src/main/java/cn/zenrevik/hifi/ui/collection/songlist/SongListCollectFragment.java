package cn.zenrevik.hifi.ui.collection.songlist;

import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.album.RecommendRecord;
import cn.zenrevik.hifi.ui.collection.UserAlbumListFragment;
import cn.zenrevik.hifi.util.PagingDelegate;

import rx.Observable;

/**
 * 收藏的歌单
 */
public class SongListCollectFragment extends UserAlbumListFragment {

    /**
     * A null userId is the logged-in user.
     */
    public static SongListCollectFragment newInstance(String userId) {
        SongListCollectFragment fragment = new SongListCollectFragment();
        fragment.setArguments(userArgs(userId));
        return fragment;
    }

    @Override
    protected Observable<ApiHttpResult<RecommendRecord>> request(String userId, int offset) {
        // Asks for pageSize song lists starting at offset. A null userId is sent as is.
        return RetrofitClient.getApiService().getCollectSongLists(userId, offset, PagingDelegate.pageSize);
    }
}
