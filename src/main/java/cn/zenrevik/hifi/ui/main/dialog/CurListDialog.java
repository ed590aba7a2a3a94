package cn.zenrevik.hifi.ui.main.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.common.dialog.BaseBottomDialog;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.bean.MusicList;
import cn.zenrevik.hifi.mod.HifiModMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前播放列表，点击歌曲即播放
 */
public class CurListDialog extends BaseBottomDialog {

    public static CurListDialog show(Activity activity) {
        CurListDialog dialog = new CurListDialog(activity);
        dialog.show();
        return dialog;
    }

    /**
     * Rows are built once from the list current at opening, in list order. A null list gives an
     * empty dialog titled with 0.
     */
    public CurListDialog(Activity context) {
        super(context);
        MusicList musicList = HifiModMgr.getPlayControl().getCurrentMusicList();
        List<String> names = new ArrayList<>();
        if (musicList != null) {
            for (Music music : musicList) {
                names.add(music.getName() + " - " + music.getArtist());
            }
        }
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("当前播放(" + names.size() + ")");
        ListView listView = contentView.findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // A negative current index is clamped, so the first row is shown instead.
        listView.setSelection(Math.max(HifiModMgr.getPlayControl().getCurrentIndex(), 0));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Row positions match the list's own indices, so the same list object is replayed from
            // the tapped song.
            HifiModMgr.getPlayControl().playList(musicList, position);
            dismiss();
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_cur_list, null);
    }
}
