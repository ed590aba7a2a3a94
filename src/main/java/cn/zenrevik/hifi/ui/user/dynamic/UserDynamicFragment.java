/*
 * Shows a paged feed of user activity with pull-to-refresh and load-more handled by
 * PagingDelegate. All loading goes through UserDynamicPresenter, which reports back through the
 * UserDynamicView methods. The first page loads on lazy init, and refresh and retry both reload
 * from 0. Tapping a user opens UserCenterFragment with the cached profile or only the uid, and
 * tapping an album opens its detail page.
 */
package cn.zenrevik.hifi.ui.user.dynamic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.bean.UserInfo;
import cn.zenrevik.hifi.request.bean.account.UsersInfoResult;
import cn.zenrevik.hifi.request.bean.album.UserDynamicList;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumDetailFragment;
import cn.zenrevik.hifi.ui.user.center.UserCenterFragment;
import cn.zenrevik.hifi.util.PagingDelegate;

public class UserDynamicFragment extends BaseFragment implements UserDynamicView {

    @BindView(R.id.multiplestatusview)
    MultipleStatusView mStatusView;
    @BindView(R.id.content_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private UserDynamicPresenter presenter;
    private UserDynamicAdapter adapter;
    private PagingDelegate pagingDelegate;

    public static UserDynamicFragment newInstance() {
        return new UserDynamicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_dynamic, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first page is requested on lazy init instead of in onViewCreated; initViews has
        // already created the presenter by this point.
        presenter.loadDynamics(0);
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The presenter must exist before any loadDynamics call from the listeners or from
        // onLazyInitView.
        presenter = new UserDynamicPresenter(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; PagingDelegate fills it through setData and appendData.
        adapter = new UserDynamicAdapter(null);
        mRecyclerView.setAdapter(adapter);
        pagingDelegate = new PagingDelegate(mRecyclerView, adapter, mRefreshLayout);
    }

    private void initListeners() {
        // Passes the current item count minus one; any value other than 0 makes the presenter
        // append the result instead of replacing the list.
        pagingDelegate.setOnLoadMoreListener(() -> presenter.loadDynamics(adapter.getItemCount() - 1));
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            switch (view.getId()) {
                case R.id.rl_user_info:
                    // A cached profile lets the user center bind at once; without one it is opened
                    // by uid and fetches the profile itself.
                    UserInfo info = adapter.getUserInfo(adapter.getItem(position).getUid());
                    if (info == null) {
                        start(UserCenterFragment.ofUserId(adapter.getItem(position).getUid()));
                    } else {
                        start(UserCenterFragment.ofUserInfo(info));
                    }
                    break;
                case R.id.rl_album_layout:
                    start(AlbumDetailFragment.newInstance(adapter.getItem(position).getAid()));
                    break;
            }
        });
        mRefreshLayout.setOnRefreshListener(() -> {
            presenter.loadDynamics(0);
        });
        // Shows the loading state before retrying so the error screen does not stay visible during
        // the request.
        mStatusView.setOnRetryClickListener(v -> {
            mStatusView.showLoading();
            presenter.loadDynamics(0);
        });
    }

    @Override
    public void showList(UserDynamicList list) {
        mStatusView.showContent();
        // Replaces the rows and gives PagingDelegate the total, which it uses for further paging.
        pagingDelegate.setData(list.getList(), list.getTotal());
    }

    @Override
    public void showMoreList(UserDynamicList list) {
        // Adds the rows below the existing ones.
        pagingDelegate.appendData(list.getList());
    }

    @Override
    public void showUsersInfo(UsersInfoResult result) {
        // Puts the profiles into the adapter's cache, which redraws the rows with names and
        // avatars.
        adapter.addUserInfos(result.getData());
    }

    /**
     * Stops the refresh spinner. If rows are already shown, the failure goes to the paging
     * delegate and the list stays visible; otherwise the full error screen with retry is shown.
     */
    @Override
    public void showError(int code, String msg) {
        mRefreshLayout.setRefreshing(false);
        if (adapter.getItemCount() > 0) {
            pagingDelegate.onLoadError();
        } else {
            mStatusView.showError();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // release drops the view reference, so late responses are ignored.
        presenter.release();
    }
}
