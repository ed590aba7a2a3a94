/*
 * Static factories that build MaterialDialog confirmation dialogs for an Activity without showing
 * them. createConfirmDialog and createSimpleDialog fill in the app's confirm and cancel labels and
 * delegate to createDialogWithButtons, while createSingleButtonDialog builds a one-button,
 * non-cancelable dialog itself. Each factory wraps the caller's callbacks so a null callback is
 * skipped, and sets a title only when one is given. Callers must call show() on the result.
 */
package cn.zenrevik.common.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

import cn.zenrevik.common.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ObjectUtils;

/**
 * 确认弹窗
 */
public class AlertDialog extends MaterialDialog {
    /**
     * The factories build dialogs through MaterialDialog.Builder and never call this constructor.
     */
    protected AlertDialog() {
        super(null);
    }

    /**
     * 创建一个确认弹窗
     *
     * @param title        标题
     * @param content      内容
     * @param pCallback    正面按钮点击回调
     * @param nCallback    负面按钮点击回调
     */
    public static MaterialDialog createConfirmDialog(Activity activity, String title, String content,
                                                     SingleButtonCallback pCallback, SingleButtonCallback nCallback) {
        // Button labels come from the R.string.confirm and R.string.cancel resources of the given
        // activity.
        return createDialogWithButtons(activity,
                title,
                content,
                activity.getString(R.string.confirm),
                activity.getString(R.string.cancel),
                pCallback,
                nCallback);
    }

    /**
     * 创建一个确认弹窗，负面按钮无回调
     *
     * @param title         标题
     * @param content       内容
     * @param singleCallback 正面按钮点击回调
     */
    public static MaterialDialog createSimpleDialog(Activity activity, String title, String content,
                                                    SingleButtonCallback singleCallback) {
        // Passing null for the negative callback keeps the cancel button, but clicking it runs no
        // caller code.
        return createConfirmDialog(activity, title, content, singleCallback, null);
    }

    public static MaterialDialog createDialogWithButtons(Activity activity, String title, String content,
                                                         String pText, String nText,
                                                         final SingleButtonCallback pCallback,
                                                         final SingleButtonCallback nCallback) {
        Builder builder = new Builder(activity)
                .content(content)
                .positiveText(pText)
                .negativeText(nText)
                .onPositive(new SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The wrapper lets callers pass null, while the Builder always receives a
                        // non-null listener.
                        if (pCallback != null) pCallback.onClick(dialog, which);
                    }
                })
                .onNegative(new SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (nCallback != null) nCallback.onClick(dialog, which);
                    }
                });
        // A null or empty title is skipped, so no title is set on the builder at all.
        if (!ObjectUtils.isEmpty(title)) builder.title(title);
        return builder.build();
    }

    /**
     * 创建一个单按钮确认弹窗
     *
     * @param title         标题
     * @param content       内容
     * @param singleCallback 正面按钮点击回调
     */
    public static MaterialDialog createSingleButtonDialog(Activity activity, String title, String content,
                                                          final SingleButtonCallback singleCallback) {
        // A single confirm button; the dialog can't be cancelled.
        Builder builder = new Builder(activity)
                .content(content)
                .positiveText(R.string.confirm)
                .cancelable(false)
                .onPositive(new SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (singleCallback != null) singleCallback.onClick(dialog, which);
                    }
                });
        // Title handling matches createDialogWithButtons: skipped when null or empty.
        if (!ObjectUtils.isEmpty(title)) builder.title(title);
        return builder.build();
    }
}
