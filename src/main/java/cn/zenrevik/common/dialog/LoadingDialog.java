/*
 * Wraps a MaterialDialog that uses a custom loading layout: setMessage updates its text and shows
 * it if hidden, and hide dismisses it when showing.
 */
package cn.zenrevik.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.zenrevik.common.R;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Loading弹窗
 */

public class LoadingDialog {

    private final Activity activity;
    private final MaterialDialog dialog;
    private TextView titleView;


    public LoadingDialog(Activity activity) {
        this.activity = activity;
        dialog = new MaterialDialog.Builder(this.activity)
                .customView(R.layout.fragment_loading_dialog, false)
                .build();
        dialog.setCanceledOnTouchOutside(false);

        // Returning true for the back key consumes it, so back never closes the dialog, even after
        // setCancelable(true).
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Looked up once; the custom layout must contain a TextView with id tv_title.
        titleView = (TextView) dialog.findViewById(R.id.tv_title);
    }

    /**
     * Repeated calls only change the text of the dialog that is already showing.
     */
    public void setMessage(String message) {
        titleView.setText(message);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Sets whether the dialog can be cancelled, and with it whether an outside touch closes it.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }
}
