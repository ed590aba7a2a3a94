/*
 * Base for bottom-sheet dialogs. The constructor inflates the subclass's view through
 * createContentView, makes the dialog cancelable by back and by outside touch, and turns the sheet
 * container transparent. On each dismissal it collapses the sheet and calls the onDismissed hook.
 */
package cn.zenrevik.common.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.Unbinder;

import cn.zenrevik.common.R;

/**
 * 底部弹窗抽象类
 */

public abstract class BaseBottomDialog extends BottomSheetDialog {

    protected View contentView;
    protected Unbinder unbinder;

    public BaseBottomDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    public BaseBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // createContentView runs inside this constructor, before subclass field initializers, so
        // overrides may use only the inflater.
        setupSheet(context);

        View sheet = getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
        }
    }

    private void setupSheet(Context context) {
        contentView = createContentView(LayoutInflater.from(context));
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // setContentView has placed contentView inside the sheet container, and the behaviour is
        // taken from that parent.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
        // This is the dialog's only dismiss listener; setting another replaces both the collapse
        // and the onDismissed call.
        setOnDismissListener(di -> {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            onDismissed();
        });
    }

    /**
     * 弹窗dismiss回调
     */
    protected void onDismissed() {

    }

    protected abstract View createContentView(LayoutInflater inflater);
}
