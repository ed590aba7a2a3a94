/*
 * Shows a horizontally paged viewer of album images with a caption for the current page. start
 * puts the image list and the starting index on the fragment, and initView builds the pager from
 * them. Each page change refreshes the name, subtitle and text through showImageInfo, while the
 * adapter only loads each page's icon.
 */
package cn.zenrevik.hifi.ui.albumlibrary;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.utils.ImageLoader;
import cn.zenrevik.common.utils.Spanny;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.base.SupportActivity;
import cn.zenrevik.hifi.request.bean.album.AlbumImage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

public class BigPictureFragment extends BaseFragment {

    /**
     * Does nothing on a null context; any other context must be a SupportActivity, because it is
     * cast to one to push the fragment.
     */
    public static void start(Context context, ArrayList<AlbumImage> images, int position) {
        if (null != context) {
            BigPictureFragment fragment = new BigPictureFragment();
            // Both fields are set before the fragment is pushed, because initView reads them when
            // the view is built.
            fragment.images = images;
            fragment.position = position;
            ((SupportActivity) context).startFragment(fragment);
        }
    }

    @BindView(R.id.clever_recycler_view)
    RecyclerViewPager mRecyclerView;
    @BindView(R.id.tv_image_info)
    TextView mTvImageInfo;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    private ArrayList<AlbumImage> images;
    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_big_picture, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private BigPicAdapter adapter;

    private void initView() {
        initToolbar(R.id.toolbar);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setFlingFactor(10);
        adapter = new BigPicAdapter(images);
        mRecyclerView.setAdapter(adapter);
        // Scrolling is posted so it runs after the pager has laid out its pages. The caption for
        // the starting index is set directly at the end of this method rather than waiting for a
        // page-change callback.
        mRecyclerView.post(() -> mRecyclerView.scrollToPosition(position));
        mRecyclerView.addOnPageChangedListener((oldPosition, newPosition) -> showImageInfo(newPosition));
        // tapping a picture closes the viewer
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ((SupportActivity) getActivity()).popFragment();
        });
        showImageInfo(position);
    }

    @Override
    public int getPageType() {
        return 2;
    }

    private void showImageInfo(int position) {
        // When no item comes back for the position, the previous caption stays as it was.
        AlbumImage item = adapter.getItem(position);
        if (item != null) {
            Spanny spanny = new Spanny();
            // Builds a two-line caption with the name in the default style and then the subtitle
            // at 12dp in grey; for example, name "A" and subtitle "B" show as "A" above a smaller
            // grey "B".
            spanny.append(item.getName()).append("\n").appendSpans(item.getSubName(), new AbsoluteSizeSpan(12, true), new ForegroundColorSpan(Color.parseColor("#9c9c9c")));
            mTvImageInfo.setText(spanny);
            mTvContent.setText(item.getContent());
        }
    }

    /**
     * Binds each pager page to one AlbumImage by loading its icon into the page's image view.
     */
    public class BigPicAdapter extends BaseQuickAdapter<AlbumImage, BaseViewHolder> {

        public BigPicAdapter(List<AlbumImage> data) {
            super(R.layout.fragment_big_picture_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AlbumImage item) {
            ImageLoader.showImage((ImageView) helper.getView(R.id.image), item.getIcon());
        }
    }
}
