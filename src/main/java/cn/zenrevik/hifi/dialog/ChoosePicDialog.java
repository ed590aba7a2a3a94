/*
 * Bottom dialog offering a camera or an album choice. The base class builds the content view from
 * dialog_choose_pic. The constructor then finds the two option layouts and subscribes to their
 * clicks. A click forwards the tapped layout to an optional listener and then dismisses the
 * dialog.
 */
package cn.zenrevik.hifi.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import cn.zenrevik.common.dialog.BaseBottomDialog;
import cn.zenrevik.hifi.R;

import com.jakewharton.rxbinding.view.RxView;

public class ChoosePicDialog extends BaseBottomDialog {

    private View cameraLayout;
    private View albumLayout;
    private View.OnClickListener clickListener;

    public ChoosePicDialog(Activity context) {
        super(context);
        // The views must be found before the click subscriptions are made; otherwise RxView would
        // be handed null views.
        initViews();
        setClickListeners();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.dialog_choose_pic, null);
    }

    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;

    }

    private void setClickListeners(){
        RxView.clicks(cameraLayout).subscribe(v -> {
            // The listener is read at click time, so it may be set after construction. It receives
            // the layout itself, letting the caller tell the two choices apart, and the dialog
            // dismisses even when no listener is set.
            if(clickListener!=null){
                clickListener.onClick(cameraLayout);
            }
            dismiss();
        });
        RxView.clicks(albumLayout).subscribe(v -> {
            if(clickListener!=null){
                clickListener.onClick(albumLayout);
            }
            dismiss();
        });
    }

    private void initViews(){
        cameraLayout = contentView.findViewById(R.id.layout_camera);
        albumLayout = contentView.findViewById(R.id.layout_album);
    }
}
