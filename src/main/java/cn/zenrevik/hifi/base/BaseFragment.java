package cn.zenrevik.hifi.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Unbinder;

import cn.zenrevik.common.dialog.LoadingDialog;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the app's screens: the host activity, the ButterKnife binding (unbound with the view),
 * the toolbar, the loading dialog and empty/error answers of BaseView, and EventBus for screens
 * with @Subscribe methods.
 */
public abstract class BaseFragment extends SupportFragment implements BaseView {

    protected SupportActivity activity;
    protected Unbinder unbinder;
    protected Toolbar toolbar;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a SupportActivity, so only such
        // activities may host these screens.
        activity = (SupportActivity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws when registering a class with no @Subscribe methods, hence this check.
        // isRegistered keeps a recreated view from registering twice.
        if (hasSubscribers() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean hasSubscribers() {
        // The walk goes up to, but not including, BaseFragment, since getDeclaredMethods leaves
        // out inherited methods.
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Page kind a screen declares: -1 for tab and pager pages, 2 for full-screen pages.
     */
    public int getPageType() {
        return 0;
    }

    /**
     * Position a screen declares in its tabs; -1 when it stands alone.
     */
    public int getTabPosition() {
        return 0;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    protected void initToolbar(@IdRes int toolbarId) {
        initToolbar(toolbarId, true);
    }

    /**
     * Finds the toolbar in the view; with showBack its navigation button calls onBackClick.
     */
    protected void initToolbar(@IdRes int toolbarId, boolean showBack) {
        // getView() is null until the view exists, so call this from onViewCreated or later.
        toolbar = getView().findViewById(toolbarId);
        if (showBack) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(this::onBackClick);
        }
    }

    protected void onBackClick(View view) {
        pop();
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.loading));
    }

    @Override
    public void showLoading(String message) {
        if (loadingDialog == null) {
            // The dialog is built on first use and reused after that.
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setMessage(message);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    @Override
    public void showEmpty(String message) {
    }

    @Override
    public void showError(String message) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is hidden and EventBus is dropped before the view goes, so no event reaches a
        // screen without views.
        hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing unbinder means a second onDestroyView does not unbind again.
            unbinder = null;
        }
    }
}
