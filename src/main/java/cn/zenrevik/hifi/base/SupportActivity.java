package cn.zenrevik.hifi.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import cn.zenrevik.hifi.R;

import java.util.List;

/**
 * An activity holding a stack of fragments: start adds a fragment into the container over the
 * shown ones, which are hidden; popFragment and the back key take it off again.
 */
public class SupportActivity extends AppCompatActivity {

    public static final int STANDARD = 0;
    /**
     * A fragment of the same class as the top one is not started again.
     */
    public static final int SINGLETOP = 1;

    protected int getContainerId() {
        return R.id.fl_container;
    }

    public void start(SupportFragment fragment) {
        start(fragment, STANDARD);
    }

    public void start(SupportFragment fragment, int launchMode) {
        SupportFragment top = getTopFragment();
        // Classes are compared exactly, so a subclass of the top page still starts.
        if (launchMode == SINGLETOP && top != null && top.getClass() == fragment.getClass()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every shown page is hidden, so only the new one stays visible. getTopFragment depends on
        // this.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && !f.isHidden()) {
                ft.hide(f);
            }
        }
        // The class name is both tag and back-stack name.
        String tag = fragment.getClass().getName();
        // commit() runs later, so getTopFragment() called right after start() still returns the
        // earlier top page.
        ft.add(getContainerId(), fragment, tag).addToBackStack(tag).commit();
    }

    public void startFragment(SupportFragment fragment) {
        start(fragment);
    }

    /**
     * Takes the top fragment off the stack; with none left the activity finishes.
     */
    public void popFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // This counts back-stack entries, not fragments. A page added without addToBackStack is
        // never popped here.
        if (fm.getBackStackEntryCount() > 0) {
            // Popping reverses the whole transaction, so the pages it hid are shown again.
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * The fragment shown last in the container, or null.
     */
    public SupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            // Only pages in the container count, so children of pages are skipped.
            if (f instanceof SupportFragment && f.getId() == getContainerId() && !f.isHidden()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        // The top page gets first use of the back key.
        if (top != null && top.onBackPressed()) {
            return;
        }
        popFragment();
    }
}
