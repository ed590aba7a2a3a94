/*
 * Binds CalendarListFragment's back-to-today button, status view and RecyclerView from the
 * inflated layout. Each is cast by id and fails with the named field if it is missing or has the
 * wrong type; unbind clears them.
 */
package cn.zenrevik.hifi.ui.albumlibrary.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;

import com.rey.material.widget.ImageView;

public class CalendarListFragment_ViewBinding implements Unbinder {

    private CalendarListFragment target;

    @UiThread
    public CalendarListFragment_ViewBinding(CalendarListFragment target, View source) {
        this.target = target;

        target.mBtnBackToday = Utils.findRequiredViewAsType(source, R.id.btn_back_today, "field 'mBtnBackToday'", ImageView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mStatusView'", MultipleStatusView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarListFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's three view fields stay null until it is bound again.
        target.mBtnBackToday = null;
        target.mStatusView = null;
        target.mRecyclerView = null;
    }
}
