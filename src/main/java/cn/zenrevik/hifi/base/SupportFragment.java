package cn.zenrevik.hifi.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A fragment of the stack. It is "support visible" while resumed, not hidden, shown by its pager
 * and inside a visible parent; the first time it becomes so, onLazyInitView runs.
 */
public class SupportFragment extends Fragment {

    /**
     * All instances share one main-thread handler. Runnables posted to it are not removed when a
     * fragment goes, so they must check isAdded().
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private boolean supportVisible;
    private boolean lazyInited;
    private Bundle savedState;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A page of the activity's stack covers the ones below it and takes their touches.
        if (getParentFragment() == null) {
            // The theme's window background is used only when the view has no background of its
            // own, so pages below don't show through.
            if (view.getBackground() == null) {
                TypedArray a = view.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
                view.setBackgroundResource(a.getResourceId(0, 0));
                a.recycle();
            }
            view.setClickable(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is kept for onLazyInitView, which may run well after this point.
        savedState = savedInstanceState;
        // Screens move without animation here, so the enter animation ends once the view is up.
        post(() -> {
            if (isAdded()) {
                // The fragment may be removed before the post runs.
                onEnterAnimationEnd(savedInstanceState);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused fragment is invisible whatever its parent or pager says.
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before the fragment is resumed. Then onResume does the update.
        if (isResumed()) {
            updateSupportVisible();
        }
    }

    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        // A parent that isn't a SupportFragment counts as visible.
        dispatchSupportVisible(isResumed() && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible()));
    }

    private void dispatchSupportVisible(boolean visible) {
        // Only changes are dispatched, so onSupportVisible and onSupportInvisible always
        // alternate.
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            // Lazy init runs before the first onSupportVisible.
            if (!lazyInited) {
                lazyInited = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        // Children check again because their visibility reads this flag. isAdded() guards
        // getChildFragmentManager(), which throws when the fragment isn't attached.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    /**
     * Runs once, the first time the fragment becomes visible.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /**
     * True once onLazyInitView has run.
     */
    public boolean isReady() {
        return lazyInited;
    }

    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
    }

    /**
     * The back key: true when the fragment used it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void start(SupportFragment fragment) {
        ((SupportActivity) getActivity()).start(fragment);
    }

    /**
     * A page of the activity's stack leaves it; a child pops its parent's back stack.
     */
    public void pop() {
        if (getParentFragment() == null) {
            ((SupportActivity) getActivity()).popFragment();
        } else {
            // For a child, getFragmentManager() is its parent's child manager.
            getFragmentManager().popBackStack();
        }
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Adds the fragments as children in the container, showing the one at showPosition.
     */
    public void loadRootFragments(@IdRes int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Fragments of the same class share a tag, and findChildFragment returns the first
            // one.
            ft.add(containerId, fragments[i], fragments[i].getClass().getName());
            // A showPosition outside the range leaves all of them hidden.
            if (i != showPosition) {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findChildFragment(Class<T> fragmentClass) {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            // Classes are matched exactly, so subclasses are not found.
            if (child.getClass() == fragmentClass) {
                return (T) child;
            }
        }
        return null;
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        getChildFragmentManager().beginTransaction().show(showFragment).hide(hideFragment).commit();
    }

    public SupportFragment getHostFragment() {
        // This is null for a page of the activity's stack, and it throws ClassCastException under
        // a parent of another type.
        return (SupportFragment) getParentFragment();
    }

    public void hideSoftInput() {
        if (getActivity() == null) {
            return;
        }
        // The focused view is preferred. The root view serves as a fallback because it is in the
        // same window.
        View view = getActivity().getCurrentFocus() != null ? getActivity().getCurrentFocus() : getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(final View view) {
        view.requestFocus();
        // The keyboard request is posted so that it runs after requestFocus has taken effect.
        post(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        });
    }
}
