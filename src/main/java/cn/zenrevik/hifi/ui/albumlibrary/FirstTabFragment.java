/*
 * Hosts a two-tab pager with music discovery on the first page and a music calendar on the second,
 * plus a button strip that belongs to the calendar. createFragment builds each page and wires the
 * calendar's day changes to the back-to-today button. onPageChanged shows the strip only on the
 * calendar tab and restyles the tab labels. The strip's buttons open the calendar list or scroll
 * the calendar page back to today.
 */
package cn.zenrevik.hifi.ui.albumlibrary;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.base.ViewPagerFragment;
import cn.zenrevik.hifi.ui.albumlibrary.calendar.CalendarFragment;
import cn.zenrevik.hifi.ui.albumlibrary.calendar.CalendarListFragment;
import cn.zenrevik.hifi.ui.albumlibrary.findmusic.FindMusicFragment;

import com.rey.material.widget.ImageView;

public class FirstTabFragment extends ViewPagerFragment {

    @BindView(R.id.btn_show_list)
    ImageView mBtnShowList;
    @BindView(R.id.btn_back_today)
    ImageView mBtnBackToday;
    @BindView(R.id.calendar_layout_btns)
    View mCalendarLayoutBtns;

    @Override
    protected Object[] getTitles() {
        return getTabTitles();
    }

    public static FirstTabFragment newInstance() {
        return new FirstTabFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_tab, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getPageType() {
        return -1;
    }

    /**
     * The order of these titles must match the positions handled in createFragment: 0 is discovery
     * and 1 is the calendar.
     */
    protected String[] getTabTitles() {
        return new String[]{"发现音乐", "音乐日历"};

    }

    @Override
    protected BaseFragment createFragment(int position) {
        // Any position other than 0 or 1 returns null.
        BaseFragment fragment = null;
        if (position == 0) {
            fragment = FindMusicFragment.newInstance();
        } else if (position == 1) {
            CalendarFragment f = CalendarFragment.newInstance();
            // "back to today" is only visible when the calendar is away from day 0
            f.setPageChangeListener(day -> mBtnBackToday.setVisibility(day == 0 ? View.INVISIBLE : View.VISIBLE));
            fragment = f;
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both start hidden. The strip appears only when onPageChanged reports the calendar tab,
        // and the button appears only after the calendar listener reports a day other than 0.
        mCalendarLayoutBtns.setVisibility(View.GONE);
        mBtnBackToday.setVisibility(View.GONE);

        mBtnShowList.setOnClickListener((view1) -> activity.startFragment(CalendarListFragment.newInstance()));
        mBtnBackToday.setOnClickListener((view1) -> {
            // Asks the pager adapter for its item at position 1 and scrolls only when that object
            // is a CalendarFragment.
            Object object = pagerAdapter.instantiateItem(viewPager, 1);
            if (object instanceof CalendarFragment) {
                ((CalendarFragment) object).scrollToToday();
            }
        });
    }
    @Override
    protected void onPageChanged(int oldPosition, int newPosition) {
        super.onPageChanged(oldPosition, newPosition);
        mCalendarLayoutBtns.setVisibility(newPosition == 1 ? View.VISIBLE : View.GONE);

        // Tab views are cast to TextView, so every tab view must be one. On a move from 0 to 1,
        // tab 0 becomes normal at 12sp and tab 1 becomes bold at 13sp.
        TextView tvOld = (TextView) tabLayout.getTabView(oldPosition);
        tvOld.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvOld.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        TextView tvNew = (TextView) tabLayout.getTabView(newPosition);
        tvNew.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvNew.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
    }
}
