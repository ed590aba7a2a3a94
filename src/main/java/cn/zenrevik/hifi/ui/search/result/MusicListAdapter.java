/*
 * Shows one searched song per row and lets the user cache it. convert fills the name, artist and a
 * combined duration and size line, hides the index column, and wires the cache icon of that row to
 * showCacheDialog. The dialog lists one option, chosen by whether the download manager already
 * holds the song. Clicking an option starts DownloadUtil.downloadMusic and shows its result as a
 * toast.
 */
package cn.zenrevik.hifi.ui.search.result;

import cn.zenrevik.common.App;
import cn.zenrevik.common.dialog.BaseOptionDialog;
import cn.zenrevik.common.dialog.OptionItem;
import cn.zenrevik.common.utils.KwDate;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.ui.collection.download.DownloadUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

    public MusicListAdapter(List<Music> data) {
        super(R.layout.music_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Music music) {
        // The string resource takes two arguments: the duration, formatted from seconds by KwDate,
        // and the file size text of the song's download resource.
        String duration = App.getInstance().getResources().getString(R.string.album_detail_music_duration_zise,
                KwDate.formatSeconds(music.getDuration()), music.getDownloadResource().getFileSizeFormat());
        helper.setText(R.id.name, music.getName())
                .setText(R.id.artist, music.getArtist())
                .setText(R.id.duration, duration);
        // 隐藏歌曲序号
        helper.setVisible(R.id.tv_index, false);
        // The listener is set again on every bind so that it captures the song now shown in this
        // recycled row.
        helper.getView(R.id.iv_cache).setOnClickListener(v -> showCacheDialog(music));
    }

    /**
     * 显示缓存Dialog
     */
    private void showCacheDialog(Music music) {
        // The dialog needs an Activity; with none on top, the tap does nothing.
        if (ActivityUtils.getTopActivity() == null) return;
        BaseOptionDialog dialog = new BaseOptionDialog(ActivityUtils.getTopActivity()) {

            @Override
            protected String getDialogTitle() {
                return "歌曲：" + music.getName();
            }

            @Override
            protected List<OptionItem> createOptions() {
                List<OptionItem> optionItems = new ArrayList<>();
                // The download state is read when the options are built, so the list shows whether
                // the song was cached at that moment.
                if (HifiModMgr.getDownloadMgr().isDownloaded(music)) {
                    optionItems.add(new OptionItem("歌曲已缓存", false));

                } else {
                    optionItems.add(new OptionItem("缓存本曲"));
                }
                return optionItems;
            }
        };
        // The clicked index is ignored, so any option row calls downloadMusic for this song.
        dialog.setOptionClickListener((adapterView, i) -> {
            ToastUtils.show(DownloadUtil.downloadMusic(music).toString());
        });
        dialog.show();
    }

}
