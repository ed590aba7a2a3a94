package cn.zenrevik.hifi.mod.list.temporary;

import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.bean.ListType;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.bean.MusicList;
import cn.zenrevik.hifi.bean.MusicListMem;
import cn.zenrevik.hifi.core.observer.ITemporaryPlayListChangeObserver;

import java.util.List;

/**
 * 播放队列: the list the screens last asked to play, and the song of it that plays.
 */
public class TemporaryPlayListManager {

    private static TemporaryPlayListManager instance;

    /**
     * Starts empty and is only ever replaced by a new list, so getPlayList never returns null.
     */
    private MusicListMem playList = new MusicListMem(ListType.LIST_TEMPORARY_PLAY_LIST, ListType.LIST_TEMPORARY_PLAY_LIST.getTypeName());

    private Music currentMusic;

    public static TemporaryPlayListManager getInstance() {
        if (instance == null) {
            instance = new TemporaryPlayListManager();
        }
        return instance;
    }

    public MusicList getPlayList() {
        return playList;
    }

    public void setCurrentMusic(Music music) {
        currentMusic = music;
    }

    /**
     * Puts these songs in the queue in place of the ones there, and tells the observers.
     */
    public void setPlayList(List<Music> musics) {
        // A new list is built and swapped in, so a list handed out earlier by getPlayList keeps
        // the old songs.
        MusicListMem list = new MusicListMem(ListType.LIST_TEMPORARY_PLAY_LIST, ListType.LIST_TEMPORARY_PLAY_LIST.getTypeName());
        list.addAll(musics);
        playList = list;
        // Sent after the swap and asynchronously, so observers read the new list.
        MsgMgr.asyncNotify(MsgID.OBSERVER_TEMPORARY_PLAYLIST_CHANGE, new MsgMgr.Caller<ITemporaryPlayListChangeObserver>() {
            @Override
            public void call() {
                observer.onChanged();
            }
        });
    }
}
