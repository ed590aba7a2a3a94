/*
 * Holds the title, optional icon and enabled flag of one row in a BaseOptionDialog.
 */
package cn.zenrevik.common.dialog;

import android.support.annotation.DrawableRes;

public class OptionItem {
    private CharSequence title;
    /**
     * 0, the default when no resId is given, makes DialogOptionAdapter hide the icon.
     */
    private int iconRes;
    /**
     * Disabled items are greyed, and their clicks dismiss the dialog without calling the listener.
     */
    private boolean enabled = true;

    public OptionItem(CharSequence title) {
        this.title = title;
    }

    public OptionItem(CharSequence title, @DrawableRes int resId) {
        this.title = title;
        this.iconRes = resId;
    }

    public OptionItem(CharSequence title, @DrawableRes int resId, boolean enabled) {
        this.title = title;
        this.iconRes = resId;
        this.enabled = enabled;
    }

    public OptionItem(CharSequence title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
