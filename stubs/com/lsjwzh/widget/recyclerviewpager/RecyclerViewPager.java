package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// Stand-in for lsjwzh's RecyclerViewPager: a RecyclerView that settles on whole pages and reports page changes.
public class RecyclerViewPager extends RecyclerView {
    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper() {
        @Override
        public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
            int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            if (target == NO_POSITION) return target;
            // A faster fling, scaled by the fling factor, passes more pages.
            int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
            int pages = Math.max(1, Math.round(Math.abs(velocity) * flingFactor / getMaxFlingVelocity()));
            target += Integer.signum(velocity) * (pages - 1);
            return Math.max(0, Math.min(target, layoutManager.getItemCount() - 1));
        }
    };
    private float flingFactor = 0.15f;
    private int currentPosition;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
    }

    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void scrollToPosition(int position) {
        currentPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || getLayoutManager() == null) return;
        View page = snapHelper.findSnapView(getLayoutManager());
        int position = page == null ? NO_POSITION : getChildAdapterPosition(page);
        if (position != NO_POSITION && position != currentPosition) {
            int old = currentPosition;
            currentPosition = position;
            for (OnPageChangedListener listener : new ArrayList<>(listeners)) {
                listener.OnPageChanged(old, position);
            }
        }
    }

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }
}
