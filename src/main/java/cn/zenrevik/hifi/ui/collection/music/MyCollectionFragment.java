package cn.zenrevik.hifi.ui.collection.music;

import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.album.RecommendRecord;
import cn.zenrevik.hifi.ui.collection.UserAlbumListFragment;
import cn.zenrevik.hifi.util.PagingDelegate;

import rx.Observable;

/**
 * 收藏的专辑
 */
public class MyCollectionFragment extends UserAlbumListFragment {

    /**
     * A null userId is the logged-in user.
     */
    public static MyCollectionFragment newInstanceForUser(String userId) {
        MyCollectionFragment fragment = new MyCollectionFragment();
        fragment.setArguments(userArgs(userId));
        return fragment;
    }

    @Override
    protected Observable<ApiHttpResult<RecommendRecord>> request(String userId, int offset) {
        // Asks for pageSize albums starting at offset. A null userId is sent as is.
        return RetrofitClient.getApiService().getCollectAlbums(userId, offset, PagingDelegate.pageSize);
    }
}
