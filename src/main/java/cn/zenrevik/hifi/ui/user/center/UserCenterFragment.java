/*
 * Shows one user's profile header and a three-tab pager of that user's play records, album
 * collections and song-list collections. The screen is built from either a full UserInfo or only a
 * numeric id, which the two factory methods put into the arguments. onCreate reads those arguments
 * into userInfo and userId. onViewCreated then either binds the profile at once or fetches it by
 * id, and always requests the user's brief for the description line. Each tab fragment is created
 * with getUserId. Only the brief request is cancelled when the view is destroyed.
 */
package cn.zenrevik.hifi.ui.user.center;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.common.utils.ImageLoader;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.base.ViewPagerFragment;
import cn.zenrevik.hifi.bean.UserInfo;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.account.BriefResult;
import cn.zenrevik.hifi.request.bean.account.UsersInfoResult;
import cn.zenrevik.hifi.ui.collection.music.MyCollectionFragment;
import cn.zenrevik.hifi.ui.collection.record.RecordFragment;
import cn.zenrevik.hifi.ui.collection.songlist.SongListCollectFragment;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class UserCenterFragment extends ViewPagerFragment {
    @BindView(R.id.multiplestatusview)
    MultipleStatusView mStatusView;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_desc)
    TextView mTvUserDesc;
    @BindView(R.id.iv_user_pic)
    ImageView mIvUserPic;

    /**
     * Comes from the arguments or from the fetched profile; null until one of them supplies it.
     */
    private UserInfo userInfo;
    private Subscription subscription;
    /**
     * The uid kept as a string, because that is the form the tab fragments and the brief request
     * take.
     */
    private String userId;

    /**
     * The pager gets its tab titles from getTitleArray, so the title count must match the
     * positions that createFragment handles.
     */
    @Override
    protected Object[] getTitles() {
        return getTitleArray();
    }

    /**
     * The profile is already known, so onViewCreated binds it directly and no profile fetch is
     * made.
     */
    public static UserCenterFragment ofUserInfo(UserInfo info) {
        UserCenterFragment fragment = new UserCenterFragment();
        Bundle args = new Bundle();
        args.putParcelable("userInfo", info);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the id is stored, as a string (for example 42 becomes "42"), so the profile is fetched
     * once the view exists.
     */
    public static UserCenterFragment ofUserId(int uid) {
        UserCenterFragment fragment = new UserCenterFragment();
        Bundle args = new Bundle();
        args.putString("userId", String.valueOf(uid));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        // Fills the @BindView fields from this layout; the returned unbinder is kept for releasing
        // those bindings later.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Three titles whose order must match positions 0, 1 and 2 in createFragment.
     */
    protected String[] getTitleArray() {
        return new String[]{"TA的最近播放", "TA的专辑收藏", "TA的歌单收藏"};
    }

    @Override
    protected BaseFragment createFragment(int position) {
        // Positions 0 to 2 map to the record, album-collection and song-list tabs; any other
        // position gets null.
        if (position == 0) {
            return RecordFragment.newInstanceForUid(getUserId());
        } else if (position == 1) {
            return MyCollectionFragment.newInstanceForUser(getUserId());
        } else if (position == 2) {
            return SongListCollectFragment.newInstance(getUserId());
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "userInfo" key wins, and userId is derived from its uid so both fields are set; with
        // neither key, both stay null.
        if (getArguments().containsKey("userInfo")) {
            userInfo = getArguments().getParcelable("userInfo");
            userId = String.valueOf(userInfo.getUid());
        } else if (getArguments().containsKey("userId")) {
            userId = getArguments().getString("userId");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A passed-in profile is shown immediately; otherwise it is requested by id and bound when
        // it arrives.
        if (userInfo != null) {
            bindUserInfo();
        } else {
            fetchUserInfo(userId);
        }
        initToolbar(R.id.toolbar);
        // The brief writes to mTvUserDesc, the same view bindUserInfo fills with the user name, so
        // whichever write lands last is what shows.
        loadBrief();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * The nickname goes in the name line, the user name in the description line, and the avatar is
     * loaded from the profile's picture.
     */
    private void bindUserInfo() {
        if (userInfo != null) {
            mTvUserName.setText(userInfo.getNickName());
            mTvUserDesc.setText(userInfo.getUserName());
            ImageLoader.showAvatar(mIvUserPic, userInfo.getPic());
        }
    }

    /**
     * Sets the old tab's title back to normal weight and the new one to bold; this relies on each
     * tab view being a TextView.
     */
    @Override
    protected void onPageChanged(int oldPosition, int newPosition) {
        super.onPageChanged(oldPosition, newPosition);
        ((TextView) tabLayout.getTabView(oldPosition)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tabLayout.getTabView(newPosition)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Prefers the non-empty userId string, falls back to the uid inside userInfo, and returns null
     * when neither is set.
     */
    public String getUserId() {
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        } else if (userInfo != null) {
            return String.valueOf(userInfo.getUid());
        }
        return null;
    }

    /**
     * The subscription is stored so onDestroyView can cancel this request.
     */
    public void loadBrief() {
        Observable<ApiHttpResult<BriefResult>> observable =
                RetrofitClient.getApiService().getUserBrief(getUserId());
        subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber<BriefResult>() {
            @Override
            public void onNext(BriefResult result) {
                handleBrief(result);
            }

            @Override
            public void onCompleted() {

            }

            // Any failure is treated as an empty brief, which hides the description line.
            public void onError(Throwable e) {
                showBrief("");
            }

            void handleBrief(BriefResult result) {
                showBrief(result.getBrief());
            }
        });
    }

    /**
     * A null or empty brief hides the view entirely instead of leaving a blank line.
     */
    private void showBrief(String brief) {
        if (TextUtils.isEmpty(brief)) {
            mTvUserDesc.setVisibility(View.GONE);
        } else {
            mTvUserDesc.setText(brief);
            mTvUserDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the target id together with the logged-in user's uid and session id from HifiModMgr,
     * through the encrypted client.
     */
    private void fetchUserInfo(String userId) {
        UserInfo info = HifiModMgr.getUserInfoMgr().getUserInfo();
        Observable<UsersInfoResult> observable =
                RetrofitClient.getEncryptApiService().getUsersInfo(userId, info.getUid(), info.getSessionId());
        RetrofitClient.getEncryptInstance().subscribe(observable, new Subscriber<UsersInfoResult>() {
            @Override
            public void onNext(UsersInfoResult result) {
                handleUsersInfo(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleUsersInfo(UsersInfoResult result) {
                // The isAdded check stops a late response from touching a fragment that is no
                // longer attached; the first entry of the data list is taken as the profile.
                if (isAdded()) {
                    userInfo = result.getData().get(0);
                    bindUserInfo();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the brief subscription is kept in a field, so it is the only request cancelled
        // here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
