package cn.zenrevik.hifi.ui.search;

import static cn.zenrevik.hifi.host.Screen.click;
import static cn.zenrevik.hifi.host.Screen.clickRow;
import static cn.zenrevik.hifi.host.Screen.find;
import static cn.zenrevik.hifi.host.Screen.idle;
import static cn.zenrevik.hifi.host.Screen.noCrash;
import static cn.zenrevik.hifi.host.Screen.startMain;
import static cn.zenrevik.hifi.host.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.dialog.DialogOptionAdapter;
import cn.zenrevik.common.dialog.OptionItem;
import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.SupportFragment;
import cn.zenrevik.hifi.host.PlayServiceHost;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.request.bean.album.Album;
import cn.zenrevik.hifi.ui.artistindex.albumlist.ArtistAlbumFragment;
import cn.zenrevik.hifi.ui.artistindex.index.ArtistIndexFragment;
import cn.zenrevik.hifi.ui.main.MainActivity;
import cn.zenrevik.hifi.ui.search.result.SearchAlbumFragment;
import cn.zenrevik.hifi.ui.search.result.SearchArtistFragment;
import cn.zenrevik.hifi.ui.search.result.SearchMusicFragment;
import cn.zenrevik.hifi.ui.style.RadioStyleFragment;
import cn.zenrevik.hifi.util.PagingDelegate;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.HifiServer;

/**
 * The tall screen lets more rows be laid out at once, so find and clickRow can reach them without
 * scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StyleArtistSearchTest {

    private static HifiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Screen.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void reset() {
        SPUtils.getInstance().clear();
        ConfigManager.setStringList("key_search_history", new ArrayList<>(), false);
        // pageSize is static. Tests that lower it would change paging for every later test unless
        // it goes back to 20.
        PagingDelegate.pageSize = 20;
    }

    /**
     * Each item is cast to Album. A list holding anything else throws ClassCastException.
     */
    private static List<String> names(List<?> albums) {
        List<String> names = new ArrayList<>();
        for (Object album : albums) {
            names.add(((Album) album).getName());
        }
        return names;
    }

    @Test
    public void aStyleTabListsItsAlbumsAndTheSortChangesTheirOrder() {
        MainActivity activity = startMain();
        RecyclerView list = vocalPage(activity).getView().findViewById(R.id.content_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        List<String> before = names(adapter.getData());

        sortByName(activity);
        // The expected order is String's natural order, which compares char values, not locale
        // collation.
        List<String> sorted = new ArrayList<>(before);
        java.util.Collections.sort(sorted);
        // The sorted list arrives from the server later, hence the wait.
        waitFor(() -> names(adapter.getData()).equals(sorted));
        // Guards against a pass that proves nothing: if the names were already in order, the wait
        // would succeed without any sort.
        assertNotEquals(before, sorted);
    }

    @Test
    public void anOptionRowThatShowedADisabledItemShowsTheNextEnabledOneInColour() {
        RecyclerView parent = new RecyclerView(startMain());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        DialogOptionAdapter options = new DialogOptionAdapter(Arrays.asList(
                new OptionItem("歌曲已缓存", R.drawable.play_more_dialog_down, false),
                new OptionItem("缓存本曲", R.drawable.play_more_dialog_down)));
        // One holder is bound first to the disabled option and then to the enabled one, as a
        // recycled row would be. It must not keep the disabled icon filter or text colour.
        BaseViewHolder row = options.createViewHolder(parent, 0);
        options.bindViewHolder(row, 0);
        options.bindViewHolder(row, 1);
        assertNull(((ImageView) row.getView(R.id.iv_option_icon)).getColorFilter());
        assertEquals(0xFF333333, ((TextView) row.getView(R.id.tv_option)).getCurrentTextColor());
    }

    @Test
    public void theArtistIndexOpensAnArtistsAlbums() {
        MainActivity activity = startMain();
        // The style tab is the fragment tagged "tab1".
        RadioStyleFragment tab = (RadioStyleFragment) activity.getSupportFragmentManager().findFragmentByTag("tab1");
        // In the style tab the search icon opens the artist index.
        tab.getView().findViewById(R.id.iv_search).performClick();
        idle();
        ArtistIndexFragment index = (ArtistIndexFragment) activity.getTopFragment();
        RecyclerView artists = index.getView().findViewById(R.id.rv_artist_list);
        // Artists load from the server, so the row is awaited before it is clicked.
        waitFor(() -> find(artists, "Aurora Quartet") != null);
        clickRow(artists, "Aurora Quartet");

        ArtistAlbumFragment albums = (ArtistAlbumFragment) activity.getTopFragment();
        RecyclerView list = albums.getView().findViewById(R.id.recycler_view);
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0);
    }

    @Test
    public void aSearchShowsItsThreePagesAndIsKeptInTheHistoryWhereItCanBeDeleted() {
        MainActivity activity = startMain();
        SearchFragment search = SearchFragment.newInstance(new ArrayList<>());
        activity.start(search);
        idle();
        search.performSearch("Aurora");
        idle();
        // A page searches when its tab is first shown, as the user picks it.
        Class<?>[] pages = {SearchArtistFragment.class, SearchAlbumFragment.class, SearchMusicFragment.class};
        String[] tabs = {"艺术家", "专辑", "单曲"};
        for (int i = 0; i < pages.length; i++) {
            // Each tab is clicked in turn, and the wait is per tab, since a page loads when it is
            // first shown.
            click(search.getView(), tabs[i]);
            Class<?> page = pages[i];
            waitFor(() -> {
                for (Fragment f : search.getChildFragmentManager().getFragments()) {
                    for (Fragment p : f.getChildFragmentManager().getFragments()) {
                        // The page is found two fragment levels below the search. The check turns
                        // true only once its list has rows, and is retried while the page does not
                        // exist yet.
                        if (page.isInstance(p)) {
                            RecyclerView list = p.getView().findViewById(R.id.recycler_view);
                            return ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0;
                        }
                    }
                }
                return false;
            });
        }
        // The keyword is kept first in the history.
        assertEquals("Aurora", ConfigManager.getStringList("key_search_history").get(0));

        // A new SearchFragment reads the history back from ConfigManager.
        search.pop();
        SearchFragment again = SearchFragment.newInstance(new ArrayList<>());
        activity.start(again);
        idle();
        View row = find(again.getView(), "Aurora");
        // Climbs from the matched text up to the row directly under the list, which holds the
        // delete icon.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_delete).performClick();
        idle();
        assertNull(find(again.getView(), "Aurora"));
        // Deleting the row also clears the stored history.
        assertTrue(ConfigManager.getStringList("key_search_history").isEmpty());
    }

    /**
     * The page of the style tab's 人声 (three albums), once it shows them.
     */
    private static Fragment vocalPage(MainActivity activity) {
        activity.findViewById(R.id.tab_style).performClick();
        idle();
        RadioStyleFragment tab = (RadioStyleFragment) activity.getSupportFragmentManager().findFragmentByTag("tab1");
        waitFor(() -> find(tab.getView(), "人声") != null);
        click(tab.getView(), "人声");
        // An array so the wait's lambda can hand back the page it found.
        Fragment[] page = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // Of the tab's pages, the visible one is the selected tab. If several report
                // visible, the last one wins.
                if (((SupportFragment) f).isSupportVisible()) {
                    page[0] = f;
                }
            }
            return page[0] != null && find(page[0].getView(), "Moon Over Water") != null;
        });
        return page[0];
    }

    /**
     * Picks 按专辑名排序 in the style tab's sort dialog.
     */
    private static void sortByName(MainActivity activity) {
        RadioStyleFragment tab = (RadioStyleFragment) activity.getSupportFragmentManager().findFragmentByTag("tab1");
        tab.getView().findViewById(R.id.iv_sort_list).performClick();
        idle();
        // Searches the latest dialog's own window, where the sort options are, not the activity's
        // views.
        View option = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "按专辑名排序");
        // The click goes to the list row, not to the matched text inside it.
        while (!(option.getParent() instanceof RecyclerView)) {
            option = (View) option.getParent();
        }
        option.performClick();
    }

    @Test
    public void anEmptyLaterPageOfAStyleEndsPagingAndKeepsItsAlbums() {
        // With pageSize 3 the 人声 page's three albums fill the first page, so a second page is
        // asked for and comes back empty.
        PagingDelegate.pageSize = 3;
        Fragment page = vocalPage(startMain());
        RecyclerView list = page.getView().findViewById(R.id.content_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        MultipleStatusView status = page.getView().findViewById(R.id.multiplestatusview);

        waitFor(() -> {
            // Scrolling to the last item on each try makes the list ask for its next page.
            list.scrollToPosition(adapter.getItemCount() - 1);
            // Stops once the count has settled at 3, meaning no loading row is left, or once the
            // status has left content. The asserts below tell which.
            return adapter.getItemCount() == 3 || status.getViewStatus() != MultipleStatusView.STATUS_CONTENT;
        });
        // An empty later page must not switch the whole page away from its content.
        assertEquals(MultipleStatusView.STATUS_CONTENT, status.getViewStatus());
        assertEquals(3, adapter.getData().size());
    }

    @Test
    public void closingTheAppWhileASortIsPendingDropsItsAnswer() {
        SPUtils.getInstance().put("agreePrivacyPolicy", true);
        // Built here rather than with startMain so the test holds the controller and can destroy
        // the activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        vocalPage(main.get());
        sortByName(main.get());
        // Destroyed right after the sort is asked for, before its answer arrives.
        main.pause().stop().destroy();
        // The sort's answer comes after the page has gone.
        noCrash(() -> PlayServiceHost.albumTracks(101));
    }

    /**
     * The list of the search's result page of that class.
     */
    private static RecyclerView resultList(SearchFragment search, Class<?> page) {
        for (Fragment f : search.getChildFragmentManager().getFragments()) {
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                if (page.isInstance(p)) {
                    return p.getView().findViewById(R.id.recycler_view);
                }
            }
        }
        // Throws when no page of that class has been created yet.
        throw new AssertionError("no page " + page);
    }

    @Test
    public void anEmptyLaterPageOfFoundAlbumsEndsPaging() {
        // With pageSize 2 the two albums found for "Quartets" fill the first page exactly.
        PagingDelegate.pageSize = 2;
        MainActivity activity = startMain();
        SearchFragment search = SearchFragment.newInstance(new ArrayList<>());
        activity.start(search);
        idle();
        search.performSearch("Quartets");
        idle();
        click(search.getView(), "专辑");
        RecyclerView list = resultList(search, SearchAlbumFragment.class);
        BaseQuickAdapter albums = (BaseQuickAdapter) list.getAdapter();

        // The two albums fill the first page; the next one is empty, and no loading row stays.
        waitFor(() -> {
            list.scrollToPosition(albums.getItemCount() - 1);
            // getItemCount also counts a loading row, so equality with the data size means no
            // loading row is left.
            return albums.getData().size() == 2 && albums.getItemCount() == 2;
        });
    }

    @Test
    public void aNewSearchDropsTheAnswerToTheOneBefore() throws InterruptedException {
        MainActivity activity = startMain();
        SearchFragment search = SearchFragment.newInstance(new ArrayList<>());
        activity.start(search);
        idle();
        search.performSearch("Jazz");
        idle();
        // The adapter is read once. The waits below assume the same music page serves each new
        // search.
        BaseQuickAdapter[] songs = {(BaseQuickAdapter) resultList(search, SearchMusicFragment.class).getAdapter()};
        waitFor(() -> songs[0].getData().size() > 0);

        search.performSearch("Quartet");
        // Its answer reaches the main thread, which has not run it yet.
        Thread.sleep(300);
        // Holding the stand-in keeps the next search's answer back.
        synchronized (server) {
            search.performSearch("Moon");
            idle();
            // While the server is held, the queued "Quartet" answer must not reach the list: the
            // new search empties it and drops that answer.
            assertTrue(songs[0].getData().isEmpty());
        }
        // Once the server is released, the "Moon" answer fills the list.
        waitFor(() -> songs[0].getData().size() > 0);
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        MainActivity activity = startMain();
        SearchFragment search = SearchFragment.newInstance(new ArrayList<>());
        activity.start(search);
        idle();
        search.performSearch("");
        idle();
        // Any toast counts here. Its text is not checked.
        assertNotEquals(null, ShadowToast.getLatestToast());
        assertFalse(ConfigManager.getStringList("key_search_history").contains(""));
    }
}
