/*
 * Builds a custom alert dialog. A Builder collects a title, a message, button labels, button
 * listeners and cancel flags, and create() inflates one of two layouts, fills it in and returns a
 * KwDialog. The layout depends on whether both title and message are set; when only the message is
 * given, it is shown in the title view. Each visible button dismisses the dialog before it hands
 * the click to its listener. Buttons without text are hidden along with their separators. The
 * Builder's fields are read only inside create(), so every setter must run before it.
 */
package cn.zenrevik.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.common.R;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * A Dialog subclass that adds only a themed constructor; create() builds instances with the
 * MCDialog style.
 */
public class KwDialog extends Dialog {

    public KwDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private CharSequence title;
        private CharSequence message;
        private String leftText;
        private String centerText;
        private String rightText;
        /**
         * -1 means unset. The constructor always replaces it with Gravity.CENTER, and no setter
         * changes it afterwards, so create() applies CENTER to the window.
         */
        private int gravity = -1;
        /**
         * These two flags are public and have no setters: callers assign them directly before
         * create(), which passes them to the dialog.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        private DialogInterface.OnClickListener leftListener;
        private DialogInterface.OnClickListener rightListener;
        private DialogInterface.OnClickListener centerListener;
        private LinearLayout buttonLayout;
        private TextView partingLine;
        private LinearLayout dialogLayout;
        private LinearLayout titleLayout;
        private TextView titleView;
        private View messageView;

        public Builder(Context context) {
            this.context = context;
            if (gravity == -1) {
                gravity = Gravity.CENTER;
            }
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置左边按钮的文字内容和事件
         */
        public Builder setLeftButton(int left,
                DialogInterface.OnClickListener listener) {
            // The label is looked up from the resource id now, through the Builder's context, not
            // later in create().
            this.leftText = (String) context.getText(left);
            this.leftListener = listener;
            return this;
        }

        /**
         * 设置右边按钮的文字内容和事件
         */
        public Builder setRightButton(int right,
                DialogInterface.OnClickListener listener) {
            this.rightText = (String) context.getText(right);
            this.rightListener = listener;
            return this;
        }

        /**
         * Each call inflates a new layout and a new dialog. In the single-text case, message is
         * moved into title on the Builder itself, so a second call sees title set and message null
         * and again uses dialog_default_ex.
         */
        public KwDialog create() {
            LayoutInflater inflater = null;
            View layout = null;
            KwDialog dialog;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog = new KwDialog(context, R.style.MCDialog);
            // Example: title null and message "Saved" gives dialog_default_ex with "Saved" in the
            // title view; title "Hint" and message "Saved" gives dialog_default with both.
            if (title == null || message == null) {
                layout = inflater.inflate(R.layout.dialog_default_ex, null);
                if(message != null) {
                    title = message;
                    message = null;
                }
            } else {
                layout = inflater.inflate(R.layout.dialog_default, null);
            }

            // Both layouts must place ll_dialog inside a LinearLayout, because its layout params
            // are cast to LinearLayout.LayoutParams here.
            dialogLayout = (LinearLayout) layout.findViewById(R.id.ll_dialog);
            LinearLayout.LayoutParams dialogParams = (LinearLayout.LayoutParams) dialogLayout
                    .getLayoutParams();
            // The width is 80% of the screen width, truncated: a screen 1080 pixels wide gives
            // 864.
            dialogParams.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            dialogLayout.setLayoutParams(dialogParams);

            titleView = (TextView) layout.findViewById(R.id.title);
            buttonLayout = (LinearLayout) layout.findViewById(R.id.button_layout);
            partingLine = (TextView) layout.findViewById(R.id.parting_line);
            titleLayout = (LinearLayout) layout.findViewById(R.id.title_layout);

            // When neither title nor message is set this passes null, so the title view shows no
            // text.
            titleView.setText(title);

            /**
             * 先处理左边按钮
             */
            if (leftText != null) {
                ((Button) layout.findViewById(R.id.left)).setText(leftText);
                // A click dismisses the dialog with or without a listener; a listener only adds a
                // callback after the dismiss.
                if (leftListener != null) {
                    ((Button) layout.findViewById(R.id.left))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The dialog is dismissed before the listener runs, so the
                                    // listener sees a dialog that is already closing. The left
                                    // button reports as positive.
                                    leftListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                } else {
                    ((Button) layout.findViewById(R.id.left))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // A left button without text is hidden together with separator1, and separator1
                // stays hidden in the branches below.
                layout.findViewById(R.id.left).setVisibility(View.GONE);
                layout.findViewById(R.id.separator1).setVisibility(View.GONE);
            }

            /**
            * 右边按钮
            */
            if (rightText != null) {
                ((Button) layout.findViewById(R.id.right)).setText(rightText);
                if (rightListener != null) {
                    ((Button) layout.findViewById(R.id.right))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The right button reports as negative even though it is set
                                    // through setRightButton.
                                    rightListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                } else {
                    ((Button) layout.findViewById(R.id.right))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.right).setVisibility(View.GONE);
                layout.findViewById(R.id.separator2).setVisibility(View.GONE);
            }

            /**
             * 中间按钮
             */
            if (centerText != null) {
                ((Button) layout.findViewById(R.id.center)).setText(centerText);
                if (centerListener != null) {
                    ((Button) layout.findViewById(R.id.center))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The center button reports BUTTON_NEUTRAL to its listener.
                                    centerListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                                }
                            });
                } else {
                    ((Button) layout.findViewById(R.id.center))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // With no center button, at most one separator stays: if left and right are both
                // present, separator1 is shown and separator2 hidden; if only one is present, both
                // separators end up hidden; if neither is present, both were already hidden above.
                layout.findViewById(R.id.center).setVisibility(View.GONE);
                if (leftText != null && rightText != null) {
                    layout.findViewById(R.id.separator1).setVisibility(View.VISIBLE);
                    layout.findViewById(R.id.separator2).setVisibility(View.GONE);
                } else if (leftText != null && rightText == null) {
                    layout.findViewById(R.id.separator1).setVisibility(View.GONE);
                } else if (leftText == null && rightText != null) {
                    layout.findViewById(R.id.separator2).setVisibility(View.GONE);
                }

            }

            // A text message takes precedence. messageView is used only when message is null; it
            // replaces everything in msg_layout and fills its width.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.msg)).setText(message);
            } else if (messageView != null) {
                ((LinearLayout) layout.findViewById(R.id.msg_layout)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.msg_layout)).addView(
                        messageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Window gravity, content and cancel settings are applied here, but create() does not
            // show the dialog; the caller must.
            dialog.getWindow().setGravity(gravity);
            dialog.setContentView(layout);
            // Outside touch first: enabling it would make the dialog cancelable again.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            return dialog;
        }

    }


}
