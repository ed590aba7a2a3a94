package cn.zenrevik.common.uilib;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenrevik.common.R;

/**
 * Wraps a screen's content (its children) and shows instead of it a loading, empty or error
 * state; a tap on the error state calls the retry listener.
 */
public class MultipleStatusView extends FrameLayout {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    private int viewStatus = STATUS_CONTENT;
    private ProgressBar loadingView;
    private TextView messageView;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        switchTo(STATUS_CONTENT);
    }

    public void showLoading() {
        switchTo(STATUS_LOADING);
    }

    public void showEmpty() {
        showEmpty(getContext().getString(R.string.status_empty));
    }

    public void showEmpty(String message) {
        showEmpty(0, message);
    }

    public void showEmpty(@DrawableRes int iconRes, String message) {
        switchTo(STATUS_EMPTY);
        messageView.setText(message);
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    public void showError() {
        showError(getContext().getString(R.string.status_error));
    }

    public void showError(CharSequence message) {
        switchTo(STATUS_ERROR);
        messageView.setText(message);
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void switchTo(int status) {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            messageView = new TextView(getContext());
            messageView.setGravity(Gravity.CENTER);
            messageView.setOnClickListener(v -> {
                if (viewStatus == STATUS_ERROR && onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            });
            addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        viewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child != messageView) {
                child.setVisibility(status == STATUS_CONTENT ? VISIBLE : GONE);
            }
        }
        loadingView.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
        messageView.setVisibility(status == STATUS_EMPTY || status == STATUS_ERROR ? VISIBLE : GONE);
    }
}
