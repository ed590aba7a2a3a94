/*
 * Connects AlbumDetailFragment's view fields to the inflated layout. The constructor looks up each
 * view by id in source and assigns it to the matching field, and unbind sets those fields back to
 * null. findRequiredViewAsType fails when an id is absent or the view has another type, and it
 * names the field in its message, so a layout mismatch surfaces at bind time rather than later.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.common.uilib.NoScrollViewPager;
import cn.zenrevik.hifi.R;

public class AlbumDetailFragment_ViewBinding implements Unbinder {
	private AlbumDetailFragment target;

	@UiThread
	public AlbumDetailFragment_ViewBinding(AlbumDetailFragment target, View source) {
		this.target = target;

		target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
		target.mAlbumPic = Utils.findRequiredViewAsType(source, R.id.album_pic, "field 'mAlbumPic'", ImageView.class);
		target.mPlayActionButton = Utils.findRequiredViewAsType(source, R.id.fab_play, "field 'mPlayActionButton'", TextView.class);
		target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", TextView.class);
		target.mTvAlbumArtist = Utils.findRequiredViewAsType(source, R.id.tv_album_artist, "field 'mTvAlbumArtist'", TextView.class);
		target.mTvAlbumQuality = Utils.findRequiredViewAsType(source, R.id.tv_album_quality, "field 'mTvAlbumQuality'", TextView.class);
		target.mTvAlbumAge = Utils.findRequiredViewAsType(source, R.id.tv_album_age, "field 'mTvAlbumAge'", TextView.class);
		target.mTvAlbumDuration = Utils.findRequiredViewAsType(source, R.id.tv_album_duration, "field 'mTvAlbumDuration'", TextView.class);
		target.mTvAlbumStyle = Utils.findRequiredViewAsType(source, R.id.tv_album_style, "field 'mTvAlbumStyle'", TextView.class);
		target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
		target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
		target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rb_quality, "field 'mRatingBar'", RatingBar.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
		// mTipView is declared as a plain View, so it is looked up without a type check.
		target.mTipView = Utils.findRequiredView(source, R.id.ll_tip_view, "field 'mTipView'");
	}

	@Override
	@CallSuper
	public void unbind() {
		AlbumDetailFragment target = this.target;
		// A second unbind throws here, because target was cleared by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this every bound field is null, so code that runs after unbinding must not touch
		// these views.
		target.mMultipleStatusView = null;
		target.mAlbumPic = null;
		target.mPlayActionButton = null;
		target.mTvAlbumName = null;
		target.mTvAlbumArtist = null;
		target.mTvAlbumQuality = null;
		target.mTvAlbumAge = null;
		target.mTvAlbumDuration = null;
		target.mTvAlbumStyle = null;
		target.mTvCollect = null;
		target.mTvDownload = null;
		target.mRatingBar = null;
		target.mViewPager = null;
		target.mTipView = null;
	}
}
