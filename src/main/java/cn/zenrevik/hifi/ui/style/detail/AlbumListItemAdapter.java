/*
 * Fills one row of the style detail list from an Album, with its name, a second text line, the
 * release date and a cover image.
 */
package cn.zenrevik.hifi.ui.style.detail;

import android.text.TextUtils;
import android.widget.TextView;

import cn.zenrevik.common.utils.ImageLoader;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.request.bean.album.Album;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AlbumListItemAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {

    public AlbumListItemAdapter(List<Album> data) {
        super(R.layout.radio_style_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Album album) {

        // The artist text set here is overwritten just below by either the artist or the content.
        helper.setText(R.id.tv_album_name, album.getName())
                .setText(R.id.tv_album_artist, album.getArtist());

        TextView tvArtist = helper.getView(R.id.tv_album_artist);
        // When the album has content, the second line shows it on up to two lines instead of the
        // artist. Otherwise it shows the artist on one line. Both branches set the line mode,
        // because a recycled row would otherwise keep the previous album's setting.
        if (ObjectUtils.isEmpty(album.getContent())) {
            tvArtist.setSingleLine(true);
            tvArtist.setText(album.getArtist());
        } else {
            tvArtist.setSingleLine(false);
            tvArtist.setMaxLines(2);
            tvArtist.setText(album.getContent());
        }

        if (!TextUtils.isEmpty(album.getReleasesdate())) {
            helper.setText(R.id.tv_releases_date, "发行时间：" + album.getReleasesdate());
        } else {
            // The date is cleared explicitly so a recycled row does not show the previous album's
            // date.
            helper.setText(R.id.tv_releases_date, "");
        }

        // The 204 image is used when it is present, and an album whose pic_204 is null or empty
        // falls back to pic.
        String pic204 = album.getPic_204();
        if (TextUtils.isEmpty(pic204)) {
            pic204 = album.getPic();
        }

        ImageLoader.showImage(helper.getView(R.id.iv_album_icon),pic204);
    }
}
