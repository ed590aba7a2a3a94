/*
 * Binds each Music item to a music_list_item row, filling in the name, the artist, a formatted
 * duration-and-size line and a one-based position number. It also registers the cache icon as a
 * child click target, so the adapter's child-click listener receives taps on it.
 */
package cn.zenrevik.hifi.ui.albumlibrary.songlist;

import android.content.res.Resources;

import cn.zenrevik.common.App;
import cn.zenrevik.common.utils.KwDate;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.bean.Music;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SongListMusicItemAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

    public SongListMusicItemAdapter(List<Music> data) {
        super(R.layout.music_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        Resources resources = App.getInstance().getResources();
        // The format resource takes two arguments: the formatted seconds, then the file size text.
        String duration = resources.getString(R.string.album_detail_music_duration_zise,
                KwDate.formatSeconds(item.getDuration()), item.getDownloadResource().getFileSizeFormat());
        // getAdapterPosition is zero-based, so the first row shows 1.
        helper.setText(R.id.name, item.getName())
                .setText(R.id.artist, item.getArtist())
                .setText(R.id.duration, duration)
                .setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition()+1));
        helper.addOnClickListener(R.id.iv_cache);
    }
}
