/*
 * Wires a SongListDetailFragment to the views of its inflated layout. The constructor looks up
 * each required view by id and stores seven of them in the fragment's fields. It also routes
 * clicks on four views (collect, play, download and feedback) to the fragment's single
 * onViewClicked method through debouncing listeners. unbind undoes all of that by nulling the
 * fragment's fields and detaching the listeners, and it may be called only once per binding.
 */
package cn.zenrevik.hifi.ui.albumlibrary.songlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;

public class SongListDetailFragment_ViewBinding implements Unbinder {
    private SongListDetailFragment target;

    /**
     * These are kept so that unbind can clear the click listeners set on these views. Play,
     * download and feedback have no fragment field of their own.
     */
    private View collectView;
    private View playView;
    private View downloadView;
    private View feedbackView;

    @UiThread
    public SongListDetailFragment_ViewBinding(final SongListDetailFragment target, View source) {
        this.target = target;

        View view;
        target.mAlbumPic = Utils.findRequiredViewAsType(source, R.id.album_pic, "field 'mAlbumPic'", ImageView.class);
        target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", TextView.class);
        target.mTvAlbumDuration = Utils.findRequiredViewAsType(source, R.id.tv_album_duration, "field 'mTvAlbumDuration'", TextView.class);
        // The collect view is both a fragment field and a click source. It is fetched once
        // untyped, then cast for the field and reused for the listener, and the description string
        // names both uses in the error raised if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onViewClicked'");
        target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
        collectView = view;
        // All four listeners forward the clicked view to the same onViewClicked, which must tell
        // them apart by view id. The debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mStatusView'", MultipleStatusView.class);
        view = Utils.findRequiredView(source, R.id.fab_play, "method 'onViewClicked'");
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_feedback, "method 'onViewClicked'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SongListDetailFragment target = this.target;
        // A second unbind fails fast here instead of dereferencing the view fields that the first
        // call already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAlbumPic = null;
        target.mTvAlbumName = null;
        target.mTvAlbumDuration = null;
        target.mTvCollect = null;
        target.mTvContent = null;
        target.mRecyclerView = null;
        target.mStatusView = null;

        // Detaching the listeners releases each anonymous listener's hold on the captured
        // fragment.
        collectView.setOnClickListener(null);
        collectView = null;
        playView.setOnClickListener(null);
        playView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
