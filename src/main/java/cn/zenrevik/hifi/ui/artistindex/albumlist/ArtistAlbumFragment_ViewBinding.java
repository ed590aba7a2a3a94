/*
 * Binds ArtistAlbumFragment's recycler view, title and artist-info text views by id and type from
 * the inflated layout. unbind clears those three fields once.
 */
package cn.zenrevik.hifi.ui.artistindex.albumlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

public class ArtistAlbumFragment_ViewBinding implements Unbinder {
    private ArtistAlbumFragment target;

    @UiThread
    public ArtistAlbumFragment_ViewBinding(ArtistAlbumFragment target, View source) {
        this.target = target;

        target.mRvAlbumList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvAlbumList'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvArtistInfo = Utils.findRequiredViewAsType(source, R.id.tv_artist_info, "field 'mTvArtistInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArtistAlbumFragment target = this.target;
        // target is nulled right after this check, so a second unbind throws here instead of
        // silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvAlbumList = null;
        target.mTvTitle = null;
        target.mTvArtistInfo = null;
    }
}
