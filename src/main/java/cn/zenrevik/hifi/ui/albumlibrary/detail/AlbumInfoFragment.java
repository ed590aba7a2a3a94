/*
 * Shows an album's equi details (picture, name and recommendation text) from the EquiBean passed
 * in its arguments. It closes itself when its root layout is tapped.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.utils.ImageLoader;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.request.bean.album.AlbumDetail;

public class AlbumInfoFragment extends BaseFragment {

    @BindView(R.id.album_pic)
    ImageView mAlbumPic;
    @BindView(R.id.tv_album_name)
    TextView mTvName;
    @BindView(R.id.tv_album_recommend)
    TextView mTvRecommend;

    /**
     * Read from the arguments in onViewCreated; initViews depends on it being set first.
     */
    private AlbumDetail.EquiBean equi;

    public static AlbumInfoFragment newInstance(AlbumDetail.EquiBean equiBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("equiBean", equiBean);
        AlbumInfoFragment fragment = new AlbumInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before initViews, which reads equi's picture, name and recommendation.
        equi = getArguments().getParcelable("equiBean");

        initViews();
        bindListeners(view);
    }


    private void initViews() {
        initToolbar(R.id.toolbar);

        ImageLoader.showImage(mAlbumPic, equi.getPic());
        mTvName.setText(equi.getName());
        mTvRecommend.setText(equi.getRecommend());
    }

    /**
     * A tap anywhere on R.id.layout calls pop to leave this screen.
     */
    private void bindListeners(View view) {

        //back
        view.findViewById(R.id.layout).setOnClickListener((v) -> pop());
    }
}
