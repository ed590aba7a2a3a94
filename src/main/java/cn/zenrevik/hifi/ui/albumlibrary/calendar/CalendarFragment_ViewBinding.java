/*
 * Binds CalendarFragment's five view fields to views in the inflated layout and clears them again
 * on unbind. The constructor looks up each view by id and casts it; findRequiredViewAsType fails
 * with the quoted field name when a view is missing or has the wrong type.
 */
package cn.zenrevik.hifi.ui.albumlibrary.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;

public class CalendarFragment_ViewBinding implements Unbinder {

    private CalendarFragment target;

    @UiThread
    public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
        this.target = target;

        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mStatusView'", MultipleStatusView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mViewPager'", ViewPager.class);
        target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
        target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
        target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarFragment target = this.target;
        // unbind works once per binding; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds none of the five views until it is bound again.
        target.mStatusView = null;
        target.mViewPager = null;
        target.mTvDay = null;
        target.mTvMonth = null;
        target.mTvWeek = null;
    }
}
