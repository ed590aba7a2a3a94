/*
 * A custom horizontal bar that draws three stacked rectangles: a grey background across the padded
 * width, a yellow secondary bar and a red primary bar. Each bar's width is scaled from its value
 * against max. Setters change a value only when it differs, recompute the right edges and request
 * a redraw, while onSizeChanged lays the rectangles out from the view size and padding. Painting
 * happens only while the view is attached to a window, and progress and secondary progress survive
 * state saving through SavedState but max does not.
 */
package cn.zenrevik.hifi.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

public class KwProgressBar extends View {

    /**
     * The padding values are copied once in init, during construction, and layoutBars uses these
     * copies rather than the current padding.
     */
    private int max, progress, secondaryProgress,paddingLeft,paddingRight,paddingBottom,paddingTop;
    private Paint progressPaint, secondaryPaint,backPaint;
    private Rect progressRect, secondaryRect,backRect;
    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; onDraw paints nothing while
     * it is false.
     */
    private boolean attached;

    public KwProgressBar(Context context) {
        this(context, null);
    }

    public KwProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KwProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        secondaryPaint = new Paint();
        progressPaint = new Paint();
        backPaint = new Paint();
        backPaint.setColor(Color.GRAY);
        secondaryPaint.setColor(Color.YELLOW);
        progressPaint.setColor(Color.RED);

        progressRect = new Rect();
        secondaryRect = new Rect();
        backRect = new Rect();

        // Default scale is 0 to 100, so a progress of 50 fills half the bar.
        this.max = 100;
        this.progress = 0;
        this.secondaryProgress = 0;
        paddingRight = getPaddingRight();
        paddingLeft = getPaddingLeft();
        paddingBottom = getPaddingBottom();
        paddingTop = getPaddingTop();
    }

    /**
     * Applies only to the primary bar; the background and secondary paints keep their current
     * settings.
     */
    public void setColorFilter(ColorFilter colorFilter) {
        progressPaint.setColorFilter(colorFilter);
    }
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (attached) {
            drawBars(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    private void drawBars(Canvas canvas) {
        // Order matters: background first, then secondary, then primary on top, so the red bar
        // covers the yellow one where they overlap.
        canvas.drawRect(backRect, backPaint);
        canvas.drawRect(secondaryRect, secondaryPaint);
        canvas.drawRect(progressRect, progressPaint);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable s = super.onSaveInstanceState();
        SavedState ss = new SavedState(s);
        ss.progress = this.progress;
        ss.secondaryProgress = this.secondaryProgress;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState produced by onSaveInstanceState; the setters redraw only if the
        // restored values differ from the current ones.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setProgress(ss.progress);
        setSecondaryProgress(ss.secondaryProgress);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        layoutBars(w, h);
    }

    /**
     * Example: a 200x10 view with 10 px left and right padding and none vertical gives width 180,
     * so the background runs from x=10 to x=190. All three rectangles start at full width, and
     * updateRects then trims the two progress bars.
     */
    private void layoutBars(int width, int height) {
        width = width - (paddingRight + paddingLeft);
        height = height - (paddingTop + paddingBottom);
        backRect.set(paddingLeft, paddingTop, paddingLeft + width, paddingTop + height);
        secondaryRect.set(paddingLeft, paddingTop, paddingLeft + width, paddingTop + height);
        progressRect.set(paddingLeft, paddingTop, width + paddingLeft, height + paddingTop);
        updateRects();
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (this.progress != progress) {
            this.progress = progress;
            updateRects();
            postInvalidate();
        }
    }

    public int getSecondaryProgress() {
        return secondaryProgress;
    }

    public void setSecondaryProgress(int secondaryProgress) {
        if (this.secondaryProgress != secondaryProgress) {
            this.secondaryProgress = secondaryProgress;
            updateRects();
            postInvalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (this.max != max) {
            this.max = max;
            updateRects();
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dimension is measured on its own and then raised to at least the suggested minimum.
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(Math.max(measuredWidth, getSuggestedMinimumWidth()), Math.max(measuredHeight, getSuggestedMinimumHeight()));
    }

    private int measureWidth(int pMeasureSpec) {
        // The unconstrained width is 100 px plus horizontal padding; measureHeight likewise uses 2
        // px plus vertical padding.
        int preferred = 100;
        return getMeasurement(pMeasureSpec, getPaddingLeft() + preferred + getPaddingRight());
    }

    private int measureHeight(int pMeasureSpec) {
        int preferred = 2;
        return getMeasurement(pMeasureSpec, getPaddingTop() + preferred + getPaddingBottom());
    }

    private int getMeasurement(int measureSpec, int preferred) {
        // EXACTLY takes the given size, AT_MOST the smaller of preferred and the limit, and
        // UNSPECIFIED the preferred value. Example: preferred 104 under AT_MOST 80 gives 80.
        int specSize = MeasureSpec.getSize(measureSpec);
        int measurement = 0;

        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                measurement = specSize;
                break;
            case MeasureSpec.AT_MOST:
                measurement = Math.min(preferred, specSize);
                break;
            default:
                measurement = preferred;
                break;
        }

        return measurement;
    }

    private void updateRects() {
        // Right edges are fractions of the background width: progress 30 of max 100 on a 180 px
        // bar gives (30/100)*180 = 54, so the red bar ends 54 px past its left edge. Values of
        // zero or below give zero width. Adding 0f forces float division, so a ratio like 30/100
        // is not truncated to 0 before scaling.
        int secondaryRight = secondaryProgress > 0 ? (int) ((secondaryProgress / (max + 0f)) * backRect.width()) : 0;
        int progressRight = progress > 0 ? (int) ((progress / (max + 0f)) * backRect.width()) : 0;
        secondaryRect.right = secondaryRight + secondaryRect.left;
        progressRect.right = progressRight + progressRect.left;
    }

    /**
     * The color setters only change the paint; the new color shows at the next redraw.
     */
    public void setProgressColor(int color) {
        progressPaint.setColor(color);
    }

    public void setSecondaryProgressColor(int color) {
        secondaryPaint.setColor(color);
    }
    public void setBackProgressColor(int color) {
        backPaint.setColor(color);
    }

    /**
     * Parcelable state carrying both progress values; they are written and read in the same order,
     * progress first, then secondary progress.
     */
    static class SavedState extends BaseSavedState {

        int progress;//播放进度
        int secondaryProgress;//缓冲进度

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.progress = in.readInt();
            this.secondaryProgress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.progress);
            out.writeInt(this.secondaryProgress);
        }

        /**
         * Required by Parcelable to rebuild a SavedState from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
