package cn.zenrevik.hifi.ui.collection.download;

import static cn.zenrevik.hifi.host.Screen.click;
import static cn.zenrevik.hifi.host.Screen.find;
import static cn.zenrevik.hifi.host.Screen.idle;
import static cn.zenrevik.hifi.host.Screen.startMain;
import static cn.zenrevik.hifi.host.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.database.GreenDaoManager;
import cn.zenrevik.hifi.database.entity.EntityConvert;
import cn.zenrevik.hifi.host.PlayServiceHost;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.download.DownloadResult;
import cn.zenrevik.hifi.mod.download.IDownloadMgr;
import cn.zenrevik.hifi.ui.collection.ThirdTabFragment;
import cn.zenrevik.hifi.ui.main.MainActivity;

import com.blankj.utilcode.util.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;

import server.HifiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DownloadFragmentTest {

    private static HifiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Screen.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        SPUtils.getInstance().clear();
    }

    @Test
    public void aCachedSongIsShownOnTheCacheScreenAndDeletedThereWithItsFile() throws IOException {
        // Gives external storage 100000 blocks, all free and available, so the download has room
        // for its file.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        PlayServiceHost.start();
        ConfigManager.setGlobalString("login_uid", "5", false);
        // The cached song below belongs to user 5, so both the stored login and the in-memory user
        // are set to 5.
        HifiModMgr.getUserInfoMgr().getUserInfo().setUid(5);
        server.setVip(5, "2099-12-31");
        HifiModMgr.getUserInfoMgr().refreshUserInfo(false);
        waitFor(() -> HifiModMgr.getUserInfoMgr().isVip());
        // A song cached before: once it is listed, the cache list has been read from the database,
        // and a late read no longer puts back the song deleted below.
        File earlier = new File(RuntimeEnvironment.getApplication().getFilesDir(), "earlier.flac");
        earlier.createNewFile();
        Music cached = new Music();
        cached.setMid(900);
        cached.setName("Earlier");
        cached.setUserid(5);
        cached.setFilePath(earlier.getPath());
        // Down size equal to file size, 1 of 1 byte, with a file that exists on disk.
        cached.setDownSize(1);
        cached.setFileSize(1);
        GreenDaoManager.getDownloadDao().insert(EntityConvert.toDownloadEntity(cached));
        MainActivity activity = startMain();
        // Waits for the database read that lists the earlier song, so a late read cannot put back
        // the song deleted below.
        waitFor(() -> HifiModMgr.getDownloadMgr().getLocalMusics().size() == 1);
        activity.findViewById(R.id.tab_collection).performClick();
        idle();
        View cache = ((ThirdTabFragment) activity.getSupportFragmentManager().findFragmentByTag("tab2")).getView();

        Music song = PlayServiceHost.albumTracks(105).get(0);
        // The download reports success here, before the cache screen is checked for it.
        assertEquals(DownloadResult.Success, DownloadUtil.downloadMusic(song));
        IDownloadMgr downloads = HifiModMgr.getDownloadMgr();
        // Listed as a task while it runs, then as a cached song with its artist.
        PlayServiceHost.waitFor(() -> find(cache, "Delia Moreau") != null);
        assertTrue(downloads.getLocalMusics().contains(song));
        File file = new File(song.getFilePath());
        assertTrue(file.exists());

        // The artist text's grandparent is the song's row, so the delete button clicked is this
        // song's and not the earlier one's.
        click((View) find(cache, "Delia Moreau").getParent().getParent(), "删除");
        // Waits on the song's name leaving the list before checking the file and the download
        // record.
        waitFor(() -> find(cache, "Le Soir") == null);
        assertFalse(file.exists());
        assertFalse(downloads.isDownloaded(song));
    }
}
