package cn.zenrevik.hifi.mod.download;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.observers.AppObserver;
import cn.zenrevik.common.utils.IOUtils;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.bean.UserInfo;
import cn.zenrevik.hifi.core.observer.ext.DownloadMgrObserver;
import cn.zenrevik.hifi.database.GreenDaoManager;
import cn.zenrevik.hifi.database.entity.EntityConvert;
import cn.zenrevik.hifi.host.PlayServiceHost;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.list.temporary.TemporaryPlayUtils;
import cn.zenrevik.hifi.mod.playcontrol.IPlayControl;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.ui.collection.download.DownloadUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.HifiServer;

import static cn.zenrevik.hifi.host.PlayServiceHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private static HifiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Screen.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void vipCachesASongAndAnAlbumIntoFilesThroughTheServiceAndTheCapKeeps30() throws IOException {
        // The device's free space, which is checked before each song.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // User 3 in both the stored login and the user info, matching the userid of the rows
        // inserted below.
        ConfigManager.setGlobalString("login_uid", "3", false);
        UserInfo user = HifiModMgr.getUserInfoMgr().getUserInfo();
        user.setUid(3);
        user.setSessionId("sid3");
        // 26 songs this user cached before, oldest first.
        File oldest = null;
        // 26 old songs, plus 1 song and a 3-song album, make 30, the cap; the 31st then pushes out
        // the oldest.
        for (int i = 0; i < 26; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "old" + i + ".flac");
            file.createNewFile();
            // The first file, mid 900 with the earliest create date, is the one expected to go.
            oldest = oldest == null ? file : oldest;
            Music old = new Music();
            old.setMid(900 + i);
            old.setName("old" + i);
            old.setUserid(3);
            old.setFilePath(file.getPath());
            old.setDownSize(1);
            old.setFileSize(1);
            old.setCreateDate(1000 + i);
            old.setSongListId(7);
            GreenDaoManager.getDownloadDao().insert(EntityConvert.toDownloadEntity(old));
        }
        // The service starts after the rows are in the database, so the list it loads holds all
        // 26.
        PlayServiceHost.start();
        final List<String> notices = new ArrayList<>();
        MsgMgr.attachMessage(MsgID.OBSERVER_DOWNLOAD, new DownloadMgrObserver() {
            @Override
            public void onDownloadTip(String msg) {
                notices.add(msg);
            }
        });
        IDownloadMgr downloads = HifiModMgr.getDownloadMgr();
        waitFor(() -> downloads.getLocalMusics().size() == 26);
        // Song list id 7 of the oldest row, read back from the database, shows the rows loaded
        // with all their fields.
        assertEquals(7, downloads.getLocalMusics().get(0).getSongListId());
        Music song = PlayServiceHost.albumTracks(102).get(0);
        // Without VIP the download is refused before any task exists.
        assertEquals(DownloadResult.PermissionDenied, DownloadUtil.downloadMusic(song));
        server.setVip(3, "2099-12-31");
        HifiModMgr.getUserInfoMgr().refreshUserInfo(false);
        // The VIP state changes only once the user info is read again from the server.
        waitFor(() -> HifiModMgr.getUserInfoMgr().isVip());

        // A song: written to its file by the remote service, then cached.
        assertEquals(DownloadResult.Success, DownloadUtil.downloadMusic(song));
        waitFor(() -> !downloads.hasActiveTasks());
        assertTrue(downloads.getTasks().isEmpty());
        Music cached = downloads.getLocalMusics().get(0);
        // The cached entry is the very object handed to downloadMusic, not a copy.
        assertSame(song, cached);
        File file = new File(cached.getFilePath());
        // getDir returns the directory with a trailing separator, hence the one appended here.
        assertEquals(KwDirs.getDir(23), file.getParent() + File.separator);
        assertTrue(file.length() > 0);
        assertEquals(file.length(), cached.getFileSize());
        assertTrue(downloads.isDownloaded(song));
        // A song already cached gives Finished and no new task.
        assertEquals(DownloadResult.Finished, DownloadUtil.downloadMusic(song));
        assertTrue(notices.contains("first_download"));
        // The song as a list from the server gives it again plays from its file.
        IPlayControl control = HifiModMgr.getPlayControl();
        // Fresh objects from the server, yet the player takes the cached file's path for the song.
        assertTrue(TemporaryPlayUtils.play(PlayServiceHost.albumTracks(102), 0));
        waitFor(() -> control.getStatus() == PlayProxy.Status.PLAYING);
        assertEquals(file.getPath(), control.getCurrentMusic().getFilePath());
        // Paused so playback does not run on while the album downloads.
        control.pause();

        // An album in one call, off Wi-Fi: one task a song, refused while the Wi-Fi-only setting is
        // on (as by default), then cached one after another once Wi-Fi is back.
        final boolean[] wifi = {false};
        MsgMgr.attachMessage(MsgID.OBSERVER_APP, new AppObserver() {
            @Override
            public void onNetworkStateChanged(boolean isConnect, boolean isWifi) {
                wifi[0] = isWifi;
            }
        });
        // The app is told of the host's network, which counts as Wi-Fi, and then of its loss.
        setNetwork(ConnectivityManager.TYPE_ETHERNET);
        waitFor(() -> wifi[0]);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        waitFor(() -> !wifi[0]);
        List<Music> album = PlayServiceHost.albumTracks(101);
        assertEquals(DownloadResult.Success, DownloadUtil.download(album));
        waitFor(() -> !downloads.hasActiveTasks());
        List<DownloadTask> tasks = downloads.getTasks();
        // Album 101 has 3 songs, each a task of its own in album order, each failed with 206.
        assertEquals(3, tasks.size());
        for (int i = 0; i < 3; i++) {
            assertSame(album.get(i), tasks.get(i).music);
            assertEquals(DownloadState.Failed, tasks.get(i).state);
            assertEquals(206, tasks.get(i).errorCode);
        }
        // With Wi-Fi back the failed tasks run again and leave the list: 26 + 1 + 3 = 30.
        setNetwork(ConnectivityManager.TYPE_ETHERNET);
        waitFor(() -> downloads.getTasks().isEmpty());
        assertEquals(30, downloads.getLocalMusics().size());
        // Reaching exactly 30 does not give the cap's notice.
        assertFalse(notices.contains("max_save"));

        // The 31st song: the cap's notice, and the oldest cached song makes way.
        Music last = PlayServiceHost.albumTracks(102).get(1);
        assertEquals(DownloadResult.Success, DownloadUtil.downloadMusic(last));
        waitFor(() -> !downloads.hasActiveTasks());
        waitFor(() -> notices.contains("max_save"));
        assertEquals(30, downloads.getLocalMusics().size());
        assertTrue(downloads.isDownloaded(last));
        for (Music music : downloads.getLocalMusics()) {
            // mid 900 is the oldest song; none other is expected gone.
            assertTrue(music.getMid() != 900);
        }
        // Its file is deleted too, not only its row.
        assertFalse(oldest.exists());

        // Logging out forgets the list; logging in again reads it back from the database.
        HifiModMgr.getUserInfoMgr().clearUserInfo();
        assertTrue(downloads.getLocalMusics().isEmpty());
        assertFalse(downloads.isDownloaded(last));
        // The login answer is read blocking from the server, then handed to the user info.
        HifiModMgr.getUserInfoMgr().login(RetrofitClient.getEncryptApiService().login("linqiao", "lq2496").toBlocking().first());
        waitFor(() -> downloads.getLocalMusics().size() == 30);
        assertTrue(downloads.getTasks().isEmpty());
        assertTrue(downloads.isDownloaded(last));
    }

    @Test
    public void cacheInfoNumbersAndTextsAreReadAsWritten() throws IOException {
        // A 4-byte number, 3000 text bytes and one byte more, to show the reader stops where it
        // should.
        byte[] info = new byte[4 + 3000 + 1];
        info[0] = (byte) 0x80;
        info[3] = 1;
        Arrays.fill(info, 4, info.length, (byte) 'a');
        ByteArrayInputStream in = new ByteArrayInputStream(info);
        // Bytes 0x80, 0, 0, 1 read high byte first as an unsigned number: 0x80000001 is
        // 2147483649, not a negative int.
        assertEquals(0x80000001L, IOUtils.readInt(in));
        assertEquals(3000, IOUtils.readString(in, 3000).length());
        // Exactly 3000 bytes were taken, so the extra 'a' is still there.
        assertEquals('a', in.read());
    }

    private static void setNetwork(int type) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        // Setting the shadow's network does not tell the app; the broadcast does.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
