package cn.zenrevik.hifi.ui.albumlibrary.findmusic;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.common.utils.ImageLoader;
import cn.zenrevik.hifi.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Adapter for the find-music grid: a title row and album cells, by FindMusicItem's item type.
 */
public class FindMusicAdapter extends BaseMultiItemQuickAdapter<FindMusicItem, BaseViewHolder> {


    public FindMusicAdapter(@Nullable List<FindMusicItem> data) {
        super(data);
        addItemType(FindMusicItem.UI_TITLE, R.layout.fragment_find_music_item_title);
        addItemType(FindMusicItem.UI_ALBUM, R.layout.fragment_find_music_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, FindMusicItem item) {
        // A title row has only a section and an album row has only an album; the other field is
        // null for that row.
        switch (helper.getItemViewType()) {
            case FindMusicItem.UI_TITLE:
                helper.setText(R.id.tv_title, item.getSection().getTitle());
                //更多按钮
                helper.addOnClickListener(R.id.tv_title);
                break;
            case FindMusicItem.UI_ALBUM:
                helper.setText(R.id.tv_name, item.getAlbum().getName());
                TextView tvArtist = helper.getView(R.id.tv_artist);
                tvArtist.setText(item.getAlbum().getArtist());
                // The artist line is hidden when empty, so the name is not followed by a blank
                // row.
                tvArtist.setVisibility(TextUtils.isEmpty(item.getAlbum().getArtist()) ? View.GONE : View.VISIBLE);
                //加载图片
                String pic = item.getAlbum().getPic_204(); //先使用小图
                // The full-size cover is used only when there is no small cover.
                if (TextUtils.isEmpty(pic)) {
                    pic = item.getAlbum().getPic(); //没有小图换成原图
                }
                ImageLoader.showRoundedImage((ImageView) helper.getView(R.id.album_pic), pic);
                break;
        }
    }

}
