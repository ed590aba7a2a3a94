package cn.zenrevik.hifi.ui.recharge.dialog;

import android.app.Activity;

import cn.zenrevik.common.dialog.SpecialAlertDialog;
import cn.zenrevik.hifi.R;

/**
 * 开通成功提示
 */
public class RechargeSuccessDialog {

    /**
     * The dialog is only built here, with title and content from resources; the caller shows it.
     */
    public static SpecialAlertDialog createSuccessDialog(Activity activity) {
        return SpecialAlertDialog.create(activity, activity.getString(R.string.recharge_success_title),
                activity.getString(R.string.recharge_success_content), null);
    }
}
