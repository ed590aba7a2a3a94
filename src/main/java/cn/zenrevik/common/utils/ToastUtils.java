/*
 * Shows toasts through one shared Toast field, canceling the previous toast before each new one,
 * and styles them from static settings. Text toasts go through showToast, which posts to a
 * main-looper Handler so callers may be on any thread. View toasts go through showView, which runs
 * on the calling thread. The gravity and offset fields use -1 as their unset marker and the color
 * fields use -16777217. A background resource, when set, takes precedence over the tint color.
 */
package cn.zenrevik.common.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class ToastUtils {

    /**
     * Bound to the main looper so posted toast work runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Toast toast;

    private static int gravity = -1;
    private static int xOffset = -1;
    private static int yOffset = -1;

    private static int tintColor = -16777217;
    private static int backgroundRes = -1;

    private static int textColor = -16777217;

    /**
     * Throws so the class cannot be instantiated, even through reflection, since all its members
     * are static.
     */
    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Show the toast
     *
     * @param text The text
     */
    public static void show(@NonNull final CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Cancel the toast.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            // Cleared so that a later cancel does nothing.
            toast = null;
        }
    }

    private static void showToast(final CharSequence text, final int duration) {
        mainHandler.post(() -> {
            cancel();
            toast = Toast.makeText(Utils.getApp(), text, duration);
            // From Android 11 on, a text toast of an app that targets it has no view to style.
            if (toast.getView() == null) {
                toast.show();
                return;
            }
            TextView textView = toast.getView().findViewById(android.R.id.message);

            // Read before setTextAppearance, which resets the color, so the system color can be
            // restored when no textColor is set.
            int currentTextColor = textView.getCurrentTextColor();
            TextViewCompat.setTextAppearance(textView, android.R.style.TextAppearance_DeviceDefault);

            if (textColor != -16777217) {
                textView.setTextColor(textColor);
            } else {
                textView.setTextColor(currentTextColor);
            }

            // Gravity is applied only when at least one of the three values differs from -1.
            if (gravity != -1 || xOffset != -1 || yOffset != -1) {
                toast.setGravity(gravity, xOffset, yOffset);
            }
            applyTextBackground(textView);
            toast.show();
        });
    }

    static final void showView(final View view, final int duration) {
        cancel();
        toast = new Toast(Utils.getApp());
        toast.setView(view);
        toast.setDuration(duration);
        if (gravity != -1 || xOffset != -1 || yOffset != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        // Unlike showToast, this styles the whole supplied view rather than a message TextView.
        applyBackground();
        toast.show();
    }

    private static void applyBackground() {
        View toastView = toast.getView();
        if (backgroundRes != -1) {
            toastView.setBackgroundResource(backgroundRes);
        } else if (tintColor != -16777217) {
            Drawable background = toastView.getBackground();
            if (background != null) {
                // SRC_IN recolors the existing background while keeping its shape; with no
                // background, a plain color fill is used instead.
                background.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
            } else {
                ViewCompat.setBackground(toastView, new ColorDrawable(tintColor));
            }
        }
    }

    private static void applyTextBackground(TextView textView) {
        final View toastView = toast.getView();
        if (backgroundRes != -1) {
            toastView.setBackgroundResource(backgroundRes);
            textView.setBackgroundColor(Color.TRANSPARENT);
        } else if (tintColor != -16777217) {
            Drawable toastDrawable = toastView.getBackground();
            Drawable textDrawable = textView.getBackground();

            // When both views have backgrounds, only the outer one is tinted and the text
            // background is cleared, so a single tinted shape shows.
            if (toastDrawable != null && textDrawable != null) {
                toastDrawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
                textView.setBackgroundColor(Color.TRANSPARENT);
            } else if (toastDrawable != null) {
                toastDrawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
            } else if (textDrawable != null) {
                textDrawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
            } else {
                toastView.setBackgroundColor(tintColor);
            }
        }
    }
}
