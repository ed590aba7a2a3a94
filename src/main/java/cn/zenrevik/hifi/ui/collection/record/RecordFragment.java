package cn.zenrevik.hifi.ui.collection.record;

import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.album.RecommendRecord;
import cn.zenrevik.hifi.ui.collection.UserAlbumListFragment;
import cn.zenrevik.hifi.util.PagingDelegate;

import rx.Observable;

/**
 * 最近播放的专辑
 */
public class RecordFragment extends UserAlbumListFragment {

    /**
     * The logged-in user's recent plays.
     */
    public static RecordFragment newInstance() {
        // No arguments are set, so load asks with a null userId.
        return new RecordFragment();
    }

    public static RecordFragment newInstanceForUid(String userId) {
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(userArgs(userId));
        return fragment;
    }

    @Override
    protected Observable<ApiHttpResult<RecommendRecord>> request(String userId, int offset) {
        // Asks for pageSize records starting at offset, for the given or null userId.
        return RetrofitClient.getApiService().getUserRecords(userId, offset, PagingDelegate.pageSize);
    }
}
