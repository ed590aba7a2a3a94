package cn.zenrevik.hifi.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.zenrevik.common.App;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.SupportActivity;
import cn.zenrevik.hifi.base.SupportFragment;
import cn.zenrevik.hifi.ui.flash.PrivacyDialog;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // SPUtils keeps its preferences across Robolectric's fresh applications.
    @Before
    @After
    public void firstRun() {
        SPUtils.getInstance().clear();
    }

    @Test
    public void launcherActivityOpens() {
        // setup() takes the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(App.getInstance());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstRunAsksConsentAndAgreeingShowsTheMainScreenFromThenOn() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacyDialog dialog = (PrivacyDialog) first.getSupportFragmentManager().findFragmentByTag("privacy");
        assertTrue(dialog.getDialog().isShowing());
        // Until consent is given the tab bar is not there.
        assertNull(first.findViewById(R.id.tab_album));

        dialog.getView().findViewById(R.id.tv_ok).performClick();
        // Agreeing posts its work to the main looper, so the tabs only show after it runs.
        ShadowLooper.idleMainLooper();

        assertNotNull(first.findViewById(R.id.tab_album));
        assertTrue(first.findViewById(R.id.tab_album).isSelected());
        // Preferences are not cleared between the two activities, so the consent given above must
        // be remembered.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("privacy"));
        assertNotNull(second.findViewById(R.id.tab_album));
    }

    @Test
    public void disagreeingFinishesAndIsNotRemembered() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacyDialog dialog = (PrivacyDialog) activity.getSupportFragmentManager().findFragmentByTag("privacy");

        dialog.getView().findViewById(R.id.tv_disagree).performClick();

        assertTrue(activity.isFinishing());
        // getBoolean reads false both when the key was never written and when it was written
        // false.
        assertFalse(SPUtils.getInstance().getBoolean("agreePrivacyPolicy"));
    }

    @Test
    public void switchingTabsShowsOnlyTheChosenTab() {
        TabsActivity activity = startMainScreen();
        Page[] tabs = activity.tabs;
        assertTrue(tabs[0].isSupportVisible());
        // At start only the first tab shows; the others are added hidden.
        assertTrue(tabs[1].isHidden());

        activity.findViewById(R.id.tab_style).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(tabs[0].isHidden());
        assertFalse(tabs[0].isSupportVisible());
        assertTrue(tabs[1].isSupportVisible());
        assertTrue(activity.findViewById(R.id.tab_style).isSelected());
        assertFalse(activity.findViewById(R.id.tab_album).isSelected());
        // Lazy init runs once, the first time the tab is shown.
        assertEquals(1, tabs[1].lazyInits);
    }

    @Test
    public void startedPagesCoverTheTabsAndBackTakesThemOffInTurn() {
        TabsActivity activity = startMainScreen();
        Page first = new Page();
        // A different class from the pages already started.
        Page second = new OtherPage();

        activity.start(first);
        ShadowLooper.idleMainLooper();
        // A single-top start while a Page is on top adds no entry, which is why the back stack
        // holds two below.
        activity.start(new Page(), SupportActivity.SINGLETOP);
        activity.start(second);
        ShadowLooper.idleMainLooper();

        assertSame(second, activity.getTopFragment());
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.tabs[0].isSupportVisible());
        assertFalse(first.isSupportVisible());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertSame(first, activity.getTopFragment());
        assertTrue(first.isSupportVisible());
        assertFalse(second.isAdded());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // No started page is left, only the tabs.
        assertNull(activity.getTopFragment());
        assertTrue(activity.tabs[0].isSupportVisible());
        // Still 1: coming back into view does not run lazy init again.
        assertEquals(1, activity.tabs[0].lazyInits);
        assertFalse(activity.isFinishing());

        // With no started page left, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static TabsActivity startMainScreen() {
        // Stored consent, so no privacy dialog comes up over the tabs.
        SPUtils.getInstance().put("agreePrivacyPolicy", true);
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The main screen with a plain fragment in each tab.
     */
    public static class TabsActivity extends MainActivity {
        /**
         * One slot per tab, indexed by tab position.
         */
        final Page[] tabs = new Page[4];

        @Override
        protected SupportFragment createTabFragment(int position) {
            // Kept so tests can check each tab's visibility and lazy init count.
            tabs[position] = new Page();
            return tabs[position];
        }
    }

    public static class Page extends SupportFragment {
        int lazyInits;

        @Override
        public void onLazyInitView(Bundle savedInstanceState) {
            lazyInits++;
        }
    }

    public static class OtherPage extends Page {
    }
}
