package cn.zenrevik.hifi.mod.list.temporary;

import android.app.Activity;

import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.mod.HifiModMgr;

import java.util.List;

/**
 * The screens' way to play: the songs become the play queue, which plays from the one asked for.
 */
public class TemporaryPlayUtils {

    public static boolean play(List<Music> musics, int position) {
        TemporaryPlayListManager.getInstance().setPlayList(musics);
        // Read after setPlayList, so playback gets the list just built.
        return HifiModMgr.getPlayControl().playList(TemporaryPlayListManager.getInstance().getPlayList(), position);
    }

    public static boolean play(Activity activity, int position, List<Music> musics) {
        return play(musics, position);
    }

    public static boolean playFromPosition(Activity activity, int position, List<Music> musics) {
        return play(musics, position);
    }

    public static boolean play(Activity activity, Music music, List<Music> musics) {
        // indexOf uses equals; a song not in the list gives -1, clamped to 0, so playback starts
        // at the first song.
        return play(musics, Math.max(0, musics.indexOf(music)));
    }

    public static boolean playMusic(Activity activity, Music music, List<Music> musics) {
        return play(activity, music, musics);
    }
}
