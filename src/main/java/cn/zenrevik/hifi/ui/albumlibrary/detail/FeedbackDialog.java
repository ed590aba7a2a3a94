/*
 * Collects feedback on an album or a song list from four reason toggles and a free-text opinion,
 * and sends it through the API's feedback call. The factories decide which id is set.
 * onViewClicked routes clicks to toggling, closing or commitFeedback, and getSelectedReasons turns
 * the checked boxes into a comma list. The passed BaseView shows and hides the loading state
 * around the request, and the dialog closes only on success.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.request.RetrofitClient;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rey.material.widget.CheckedTextView;

import rx.Subscriber;

/**
 * description : 内容反馈对话框
 */
public class FeedbackDialog extends MaterialDialog {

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

    /**
     * Released in onDetachedFromWindow, after which the bound view fields are null.
     */
    private final Unbinder unbinder;
    /**
     * Each factory sets the id it does not use to 0, and commitFeedback sends that id as null.
     */
    private int albumId;
    private long songListId;
    private BaseView baseView;

    public FeedbackDialog(Builder builder, BaseView baseView, int albumId, long songListId) {
        super(builder);
        // The window resizes when the keyboard appears, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The dialog is both the binding target and the view source, so the ids are looked up
        // within the dialog itself.
        unbinder = ButterKnife.bind(this, this);
        this.baseView = baseView;
        this.albumId = albumId;
        this.songListId = songListId;

    }

    public static FeedbackDialog newInstanceForAlbum(Context context, BaseView view, int albumId) {
        // dialog_album_feedback
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_album_feedback, false);
        return new FeedbackDialog(builder, view, albumId, 0);
    }

    public static FeedbackDialog newInstanceForSongList(Context context, BaseView view, long songListId) {
        // dialog_album_feedback
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_album_feedback, false);
        return new FeedbackDialog(builder, view, 0, songListId);
    }

    /**
     * The reason boxes flip their checked state here; those states are read only when committing.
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
                commitFeedback();
                break;
        }
    }

    /**
     * Ids of 0 or less are sent as null, so album feedback carries only albumId and song-list
     * feedback carries only songListId. The loading view is shown by the action passed to
     * subscribe and hidden on both completion and error.
     */
    private void commitFeedback() {
        String selectedReasons = getSelectedReasons();
        String opinion = mEtOpinion.getText().toString();
        // Sending needs at least one reason or a non-empty opinion; otherwise only a toast appears
        // and nothing is sent.
        if (TextUtils.isEmpty(opinion) && TextUtils.isEmpty(selectedReasons)) {
            ToastUtils.show("请选择问题或输入意见");
        } else {
            // 提交内容反馈
            RetrofitClient.getInstance().subscribe(RetrofitClient.getApiService().feedback(
                    albumId > 0 ? albumId : null,
                    songListId > 0 ? songListId : null,
                    selectedReasons, opinion
            ), new Subscriber() {
                @Override
                public void onCompleted() {
                    // 注意这里调用baseView的方法
                    baseView.hideLoading();
                    // Because the dialog is dismissed only here, an error leaves the typed input
                    // in place for another try.
                    dismiss();
                    ToastUtils.show("反馈成功，谢谢您的反馈！");
                }

                @Override
                public void onError(Throwable e) {
                    // 注意这里调用baseView的方法
                    baseView.hideLoading();
                    ToastUtils.show(e.getMessage());
                }

                // The response body is ignored; onCompleted alone signals success.
                @Override
                public void onNext(Object o) {

                }
            }, ()->baseView.showLoading());
        }

    }
    /**
     * Each checked box appends its number and a comma, then the final comma is removed: with boxes
     * 1 and 3 checked the result is "1,3". With none checked it returns an empty string.
     */
    public String getSelectedReasons() {

        StringBuilder builder = new StringBuilder();
        if (mCkFeedbackReasons1.isChecked()) builder.append("1,");
        if (mCkFeedbackReasons2.isChecked()) builder.append("2,");
        if (mCkFeedbackReasons3.isChecked()) builder.append("3,");
        if (mCkFeedbackReasons4.isChecked()) builder.append("4,");
        if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);

        return builder.toString();
    }

    /**
     * Unbinding here clears the bound fields and click listeners once the dialog leaves the
     * window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
