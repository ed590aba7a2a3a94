/*
 * Renders AlbumDetailItem rows by type: type 2 as a track row, type 3 with the title layout, and
 * type 4 as an album image with a two-line caption. getAlbumImages collects the AlbumImage
 * payloads of all type 4 rows in list order.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import android.widget.ImageView;

import cn.zenrevik.common.App;
import cn.zenrevik.common.utils.ImageLoader;
import cn.zenrevik.common.utils.KwDate;
import cn.zenrevik.common.utils.Spanny;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.request.bean.album.AlbumImage;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class AlbumMusicAdapter extends BaseMultiItemQuickAdapter<AlbumDetailItem, BaseViewHolder> {

    public AlbumMusicAdapter(List<AlbumDetailItem> data) {
        super(data);
        addItemType(2, R.layout.music_list_item);
        addItemType(3, R.layout.album_detail_equi_item_title);
        addItemType(4, R.layout.album_detail_equi_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumDetailItem item) {

        switch (helper.getItemViewType()) {
            case 2:
                Music music = item.getMusic();
                // The duration resource is filled with the track length, formatted from seconds,
                // and the download file size.
                String duration = App.getInstance().getResources()
                        .getString(R.string.album_detail_music_duration_zise,
                                KwDate.formatSeconds(music.getDuration()), music.getDownloadResource().getFileSizeFormat());

                // The index shown is the adapter position plus one, so it counts every row above,
                // of any type; the first row shows 1.
                helper.setText(R.id.name, music.getName())
                        .setText(R.id.artist, music.getArtist())
                        .setText(R.id.duration, duration)
                        .setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1));

                // The cache icon is registered as a child click, so it reaches whatever item child
                // click listener is set on this adapter.
                helper.addOnClickListener(R.id.iv_cache);
                break;
            case 4:
                AlbumImage albumImage = item.getAlbumImage();
                ImageLoader.showImage((ImageView) helper.getView(R.id.equi_icon), albumImage.getIcon_300());

                Spanny spanny = new Spanny();
                // The name and sub-name go on separate lines of one text.
                spanny.append(albumImage.getName()).append("\n").append(albumImage.getSubName());

                helper.setText(R.id.tv_name, spanny);
                break;
            // Type 3 rows bind nothing, so their layout is shown as inflated.
            default:
                break;
        }
    }

    public ArrayList<AlbumImage> getAlbumImages() {

        ArrayList<AlbumImage> albumImages = new ArrayList<>();

        if (!ObjectUtils.isEmpty(mData)) {

            // With no scheduler, Observable.from runs synchronously, so albumImages is filled
            // before the return; an empty data list gives an empty result.
            Observable.from(mData)
                    .filter((item) -> item.getItemType() == 4)
                    .map((albumDetailItem) -> albumDetailItem.getAlbumImage())
                    .toList()
                    .subscribe((albumImageList) -> albumImages.addAll(albumImageList))
            ;
        }

        return albumImages;
    }
}
