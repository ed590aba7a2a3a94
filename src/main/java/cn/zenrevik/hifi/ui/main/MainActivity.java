package cn.zenrevik.hifi.ui.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.SupportActivity;
import cn.zenrevik.hifi.base.SupportFragment;
import cn.zenrevik.hifi.ui.albumlibrary.FirstTabFragment;
import cn.zenrevik.hifi.ui.flash.PrivacyDialog;
import cn.zenrevik.hifi.ui.collection.ThirdTabFragment;
import cn.zenrevik.hifi.ui.my.MyHomeFragment;
import cn.zenrevik.hifi.ui.style.RadioStyleFragment;
import cn.zenrevik.hifi.ui.play.PlayFragment;
import cn.zenrevik.hifi.util.PublicTip;

import com.blankj.utilcode.util.SPUtils;

import kotlin.Unit;

/**
 * The launcher activity: after the privacy consent, the main screen with its four tabs and the
 * way to the play screen; other screens are started over it.
 */
public class MainActivity extends SupportActivity {

    private static final String KEY_CURRENT_TAB = "currentTab";

    /**
     * The four slots follow the order of tabViews and createTabFragment's positions.
     */
    private final SupportFragment[] tabFragments = new SupportFragment[4];
    private View[] tabViews;
    private int currentTab;
    private PublicTip publicTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main screen appears only once the consent flag is stored. Until then, only the
        // dialog is shown.
        if (SPUtils.getInstance().getBoolean("agreePrivacyPolicy")) {
            showMainScreen(savedInstanceState);
        } else {
            // After recreation the manager restores the dialog under its tag, so it is looked up
            // rather than shown twice. The listener is set again either way because it does not
            // survive recreation.
            PrivacyDialog dialog = (PrivacyDialog) getSupportFragmentManager().findFragmentByTag("privacy");
            if (dialog == null) {
                dialog = PrivacyDialog.Companion.newInstance();
                dialog.show(getSupportFragmentManager(), "privacy");
            }
            dialog.setOnAgreeListener(() -> {
                // Null state because this is a first showing: tab fragments are created fresh and
                // tab 0 is shown.
                showMainScreen(null);
                return Unit.INSTANCE;
            });
        }
    }

    private void showMainScreen(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        tabViews = new View[]{findViewById(R.id.tab_album), findViewById(R.id.tab_style),
                findViewById(R.id.tab_collection), findViewById(R.id.tab_my)};
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            final int position = i;
            tabViews[i].setOnClickListener(v -> showTab(position));
            // On restore, the manager has already re-added the tab fragments under tags "tab0" to
            // "tab3". Taking them by tag avoids adding duplicates.
            if (savedInstanceState != null) {
                tabFragments[i] = (SupportFragment) fm.findFragmentByTag("tab" + i);
            } else {
                tabFragments[i] = createTabFragment(i);
                // A null fragment from createTabFragment is never added, and showTab skips it.
                if (tabFragments[i] != null) {
                    ft.add(R.id.tab_container, tabFragments[i], "tab" + i);
                }
            }
        }
        ft.commit();
        findViewById(R.id.btn_play).setOnClickListener(v -> startPlayFragment());
        // On restore the fragments come back with their shown or hidden state, so only the tab
        // views' selection is set again.
        if (savedInstanceState == null) {
            showTab(0);
        } else {
            selectTab(savedInstanceState.getInt(KEY_CURRENT_TAB));
        }
        publicTip = PublicTip.create(this);
    }

    /**
     * The screen of each tab: 0 FirstTabFragment, 1 RadioStyleFragment, 2 ThirdTabFragment,
     * 3 MyHomeFragment; any other position has none.
     */
    protected SupportFragment createTabFragment(int position) {
        switch (position) {
            case 0:
                return FirstTabFragment.newInstance();
            case 1:
                return RadioStyleFragment.newInstance();
            case 2:
                return ThirdTabFragment.newInstance(0);
            case 3:
                return MyHomeFragment.newInstance();
            default:
                return null;
        }
    }

    /**
     * The way to the play screen.
     */
    protected void startPlayFragment() {
        start(PlayFragment.newInstance());
    }

    private void showTab(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Exactly the chosen tab is shown; every other non-null tab is hidden.
        for (int i = 0; i < tabFragments.length; i++) {
            if (tabFragments[i] != null) {
                if (i == position) {
                    ft.show(tabFragments[i]);
                } else {
                    ft.hide(tabFragments[i]);
                }
            }
        }
        ft.commit();
        selectTab(position);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
        }
        currentTab = position;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // publicTip stays null if the main screen was never shown.
        if (publicTip != null) {
            publicTip.release();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a restore marks the same tab view as selected.
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }
}
