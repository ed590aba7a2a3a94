package cn.zenrevik.hifi.util;

import android.support.annotation.DrawableRes;
import android.widget.TextView;

public class ViewUtil {

    /**
     * Puts the drawable left of the text, in place of any drawable set before.
     */
    public static void setTextDrawable(TextView textView, @DrawableRes int resId) {
        // The zeros clear the top, right and bottom drawables, and a resId of 0 clears the left
        // one too.
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
