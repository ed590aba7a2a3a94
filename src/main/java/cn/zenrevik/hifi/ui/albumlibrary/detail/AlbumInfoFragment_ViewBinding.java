/*
 * Binds AlbumInfoFragment's picture, name and recommendation fields to views in source, failing at
 * bind time if an id is absent or has another type. unbind nulls these fields and throws on a
 * second call.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

public class AlbumInfoFragment_ViewBinding implements Unbinder {
	private AlbumInfoFragment target;

	@UiThread
	public AlbumInfoFragment_ViewBinding(AlbumInfoFragment target, View source) {
		this.target = target;

		target.mAlbumPic = Utils.findRequiredViewAsType(source, R.id.album_pic, "field 'mAlbumPic'", ImageView.class);
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvName'", TextView.class);
		target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_album_recommend, "field 'mTvRecommend'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AlbumInfoFragment target = this.target;
		// target is cleared before the fields, so a repeated unbind fails here instead of clearing
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mAlbumPic = null;
		target.mTvName = null;
		target.mTvRecommend = null;
	}
}
