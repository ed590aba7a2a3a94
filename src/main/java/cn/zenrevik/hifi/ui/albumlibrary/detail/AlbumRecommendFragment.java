/*
 * Shows a column's title and HTML content. newInstance stores the ColumInfo as a Parcelable
 * argument, onCreateView binds the two text views, and onViewCreated reads the argument back and
 * fills both views.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.request.bean.album.ColumInfo;

/**
 * 专辑详情界面
 */
public class AlbumRecommendFragment extends BaseFragment {

    @BindView(R.id.tv_album_title)
    TextView mTvAlbumTitle;
    @BindView(R.id.tv_album_recommend)
    TextView mTvAlbumRecommend;
    /**
     * Reloaded from the arguments each time the view is created.
     */
    private ColumInfo columInfo;

    public static AlbumRecommendFragment newInstance(ColumInfo columInfo) {
        AlbumRecommendFragment fragment = new AlbumRecommendFragment();
        Bundle args = new Bundle();
        args.putParcelable("columinfo", columInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.album_detail_recommend, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        columInfo = getArguments().getParcelable("columinfo");
        // The content is parsed from HTML into styled text, while the title is set as plain text.
        mTvAlbumRecommend.setText(Html.fromHtml(columInfo.getContent()));
        mTvAlbumTitle.setText(columInfo.getTitle());

        // The scroll view is looked up by id rather than bound. Nested scrolling is enabled so it
        // can share scroll events with a scrolling parent.
        NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);
        nestedScrollView.setNestedScrollingEnabled(true);
    }

}
