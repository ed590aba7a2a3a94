package cn.zenrevik.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import cn.zenrevik.common.R;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 提示弹窗: a title, a text with an optional second line, an optional picture and one button.
 */
public class SpecialAlertDialog extends MaterialDialog {

    protected SpecialAlertDialog(Builder builder) {
        super(builder);
    }

    public static SpecialAlertDialog create(Activity activity, String title, String content, String subContent) {
        return create(activity, title, content, subContent, 0, null, null, null);
    }

    public static SpecialAlertDialog create(Activity activity, String title, String content, String subContent,
                                            @DrawableRes int icon, String buttonText,
                                            SingleButtonCallback onClick, DialogInterface.OnDismissListener onDismiss) {
        Builder builder = new Builder(activity)
                .title(title)
                .content(TextUtils.isEmpty(subContent) ? content : content + "\n\n" + subContent)
                .positiveText(TextUtils.isEmpty(buttonText) ? activity.getString(R.string.confirm) : buttonText);
        if (icon != 0) {
            builder.iconRes(icon);
        }
        if (onClick != null) {
            builder.onPositive(onClick);
        }
        if (onDismiss != null) {
            builder.dismissListener(onDismiss);
        }
        return new SpecialAlertDialog(builder);
    }
}
