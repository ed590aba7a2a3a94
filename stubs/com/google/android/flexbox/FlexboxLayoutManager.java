package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

// Stand-in for flexbox-layout's FlexboxLayoutManager: lays items in rows that wrap (row or row-reverse; start, end or centre).
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private static final int ROW_REVERSE = 1;
    private static final int JUSTIFY_FLEX_END = 1;
    private static final int JUSTIFY_CENTER = 2;

    private int flexDirection;
    private int justifyContent;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * Column directions (2 and 3) still lay items in rows in this stub, unlike flexbox-layout,
     * which stacks them in columns.
     */
    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int used = 0;
        int rowHeight = 0;
        List<View> row = new ArrayList<>();
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = outerWidth(view);
            if (!row.isEmpty() && used + w > width) {
                layoutRow(row, top, width - used, rowHeight);
                top += rowHeight;
                used = 0;
                rowHeight = 0;
                row.clear();
            }
            row.add(view);
            used += w;
            rowHeight = Math.max(rowHeight, outerHeight(view));
        }
        layoutRow(row, top, width - used, rowHeight);
        contentHeight = top + rowHeight + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollOffset);
    }

    private void layoutRow(List<View> row, int top, int free, int rowHeight) {
        // Justify values other than 1 and 2, such as space-between, start each row at the edge
        // here, unlike flexbox-layout.
        int x = justifyContent == JUSTIFY_FLEX_END ? free : justifyContent == JUSTIFY_CENTER ? free / 2 : 0;
        for (View view : row) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view);
            int left = flexDirection == ROW_REVERSE
                    ? getWidth() - getPaddingRight() - x - lp.rightMargin - w
                    : getPaddingLeft() + x + lp.leftMargin;
            layoutDecorated(view, left, top + lp.topMargin, left + w, top + lp.topMargin + getDecoratedMeasuredHeight(view));
            x += outerWidth(view);
        }
    }

    private int outerWidth(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, contentHeight - getHeight()));
        int moved = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-moved);
        return moved;
    }
}
