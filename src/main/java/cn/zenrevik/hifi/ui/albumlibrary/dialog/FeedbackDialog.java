/*
 * Bottom dialog that collects album feedback: four toggleable reason boxes and a free-text
 * opinion, sent through RetrofitClient's API service. Create it with one of the two factories so
 * parentView is set, because both submit callbacks call it to hide the loading indicator.
 * createContentView binds the views and keeps the Unbinder, which onDetachedFromWindow releases.
 * Clicks toggle the boxes, close the dialog or submit. Submission reads the boxes through
 * getSelectedReasons, and the dialog dismisses itself only once the request completes.
 */
package cn.zenrevik.hifi.ui.albumlibrary.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.zenrevik.common.dialog.BaseBottomDialog;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.request.RetrofitClient;

import com.rey.material.widget.CheckedTextView;

import rx.Subscriber;

public class FeedbackDialog extends BaseBottomDialog {
    @BindView(R.id.ck_feedback_reasons_1)
    CheckedTextView mCkFeedbackReasons1;
    @BindView(R.id.ck_feedback_reasons_2)
    CheckedTextView mCkFeedbackReasons2;
    @BindView(R.id.ck_feedback_reasons_3)
    CheckedTextView mCkFeedbackReasons3;
    @BindView(R.id.ck_feedback_reasons_4)
    CheckedTextView mCkFeedbackReasons4;
    @BindView(R.id.et_opinion)
    EditText mEtOpinion;

    private BaseView parentView;
    private long targetId;
    private int type;
    private Unbinder unbinder;

    public FeedbackDialog(Context context) {
        super(context);
    }

    /**
     * Leaves type at its default 0, so submitFeedback sends the type as absent and sends only the
     * id.
     */
    public static FeedbackDialog newInstanceWithId(Context context, BaseView parentView, long targetId) {
        FeedbackDialog dialog = new FeedbackDialog(context);
        dialog.setParentView(parentView);
        dialog.setTargetId(targetId);
        return dialog;
    }

    /**
     * Leaves targetId at 0, so only the type is sent and the id goes as absent.
     */
    public static FeedbackDialog newInstanceWithType(Context context, BaseView parentView, int type) {
        FeedbackDialog dialog = new FeedbackDialog(context);
        dialog.setParentView(parentView);
        dialog.setType(type);
        return dialog;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.dialog_album_feedback, null);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * Builds a comma-separated list of checked reason numbers in fixed order 1 to 4. Each checked
     * box adds a trailing comma, and the last comma is removed when any box was added. Example:
     * boxes 1 and 3 checked gives "1,3," and then "1,3"; none checked gives an empty string.
     */
    public String getSelectedReasons() {
        StringBuilder builder = new StringBuilder();
        if (mCkFeedbackReasons1.isChecked()) {
            builder.append("1").append(",");
        }
        if (mCkFeedbackReasons2.isChecked()) {
            builder.append("2").append(",");
        }
        if (mCkFeedbackReasons3.isChecked()) {
            builder.append("3").append(",");
        }
        if (mCkFeedbackReasons4.isChecked()) {
            builder.append("4").append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Releases the view bindings. unbinder is null until createContentView runs, hence the check.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Refuses to send only when both the reason list and the opinion text are empty; either one
     * alone is enough. parentView must be set, since both callbacks use it.
     */
    private void submitFeedback() {
        String selectedReasons = getSelectedReasons();
        String remark = mEtOpinion.getText().toString();
        if (TextUtils.isEmpty(remark) && TextUtils.isEmpty(selectedReasons)) {
            ToastUtils.show("请选择问题或输入意见");
            return;
        }
        // Non-positive type and id are sent as absent
        RetrofitClient.getInstance().subscribe(RetrofitClient.getApiService().albumFeedback(type>0?type:null, targetId>0?targetId:null, selectedReasons, remark), new Subscriber() {
            // Success hides the loading indicator that the callback in the last argument shows,
            // then closes the dialog. On error the dialog stays open with its input and shows the
            // error message.
            @Override
            public void onCompleted() {
                parentView.hideLoading();
                dismiss();
                ToastUtils.show("反馈成功，谢谢您的反馈！");
            }

            @Override
            public void onError(Throwable e) {
                parentView.hideLoading();
                ToastUtils.show(e.getMessage());
            }

            // The response body is not used; completion alone signals success.
            @Override
            public void onNext(Object responseBody) {

            }
        }, () -> parentView.showLoading());
    }

    /**
     * The reason boxes are toggled by hand here, and their checked state is what
     * getSelectedReasons reads later.
     */
    @OnClick({R.id.ck_feedback_reasons_1, R.id.ck_feedback_reasons_2, R.id.ck_feedback_reasons_3, R.id.ck_feedback_reasons_4, R.id.iv_close, R.id.iv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ck_feedback_reasons_1:
                mCkFeedbackReasons1.toggle();
                break;
            case R.id.ck_feedback_reasons_2:
                mCkFeedbackReasons2.toggle();
                break;
            case R.id.ck_feedback_reasons_3:
                mCkFeedbackReasons3.toggle();
                break;
            case R.id.ck_feedback_reasons_4:
                mCkFeedbackReasons4.toggle();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_commit:
                submitFeedback();
                break;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setParentView(BaseView parentView) {
        this.parentView = parentView;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }
}
