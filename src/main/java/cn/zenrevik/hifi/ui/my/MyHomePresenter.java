/*
 * Runs the account actions of the user home screen: logout, avatar upload, nickname update and
 * loading the profile brief. Each action builds a request on a RetrofitClient API service,
 * subscribes through the matching RetrofitClient instance and reports back to MyHomeView with
 * loading indicators, toasts or showBrief. logout and uploadAvatar use the encrypted client and
 * send the stored uid and session id. updateNickname and loadBrief write their Subscription into
 * one shared field, so cancelRequest reaches only the latest of those two.
 */
package cn.zenrevik.hifi.ui.my;

import android.text.TextUtils;

import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.bean.UserInfo;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.account.BriefResult;
import cn.zenrevik.hifi.request.bean.account.UploadHeadResult;

import com.blankj.utilcode.util.ObjectUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class MyHomePresenter implements BasePresenter {

  /**
   * The callbacks of updateNickname and loadBrief check this for null before use.
   */
  private MyHomeView view;

  /**
   * Overwritten by each updateNickname or loadBrief call; logout and uploadAvatar do not store
   * theirs here.
   */
  private Subscription subscription;

  public MyHomePresenter(MyHomeView view) {
    this.view = view;
  }

  /**
   * Does nothing when no request was stored or the stored one has already ended.
   */
  public void cancelRequest() {
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  public void logout() {
    UserInfo userInfo = HifiModMgr.getUserInfoMgr().getUserInfo();
    // Local user info is cleared on both completion and error, so the account is logged out
    // locally even if the server call fails. onNext ignores the response, and the last argument
    // supplies the loading prompt.
    RetrofitClient.getEncryptInstance().subscribe(RetrofitClient.getEncryptApiService().logout(userInfo.getUid(), userInfo.getSessionId()), new Subscriber() {
      @Override
      public void onCompleted() {
        view.hideLoading();
        HifiModMgr.getUserInfoMgr().clearUserInfo();
      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading();
        HifiModMgr.getUserInfoMgr().clearUserInfo();
      }

      @Override
      public void onNext(Object result) {

      }
    }, () -> view.showLoading("正在注销当前账号，请稍后"));
  }

  /**
   * 上传头像
   */
  public void uploadAvatar(String picPath) {
    // Builds a multipart form with a fixed field f and the file under headPic, declared as
    // image/png whatever the file's real format.
    File file = new File(picPath);

    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    builder.addFormDataPart("f", "ar");
    builder.addFormDataPart("headPic", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));

    UserInfo userInfo = HifiModMgr.getUserInfoMgr().getUserInfo();
    Observable observable = RetrofitClient.getEncryptApiService().uploadHeadPic(userInfo.getUid(), userInfo.getSessionId(), builder.build().parts());
    RetrofitClient.getEncryptInstance().subscribe(observable, new Subscriber() {
      @Override
      public void onNext(Object t) {
        // The stream is typed by the API service, yet each item is cast straight to
        // UploadHeadResult, so RetrofitClient's subscribe must hand on the unwrapped result.
        onResult((UploadHeadResult) t);
      }

      @Override
      public void onCompleted() {
        view.hideLoading();
      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading();
        ToastUtils.show(e.getMessage());
      }

      public void onResult(UploadHeadResult result) {
        if (!TextUtils.equals(result.getResult(), "succ") && ObjectUtils.isEmpty(result.getImg())) {
          ToastUtils.show("头像修改失败");
        }
        else {
          ToastUtils.show("头像修改成功");
          HifiModMgr.getUserInfoMgr().updateHeadPic(result.getImg());
        }
      }
    }, () -> view.showLoading("正在上传头像"));
  }

  public void updateNickname(String nickname) {
    // Unlike logout and uploadAvatar, the loading indicator is shown directly before subscribing
    // rather than through a callback.
    view.showLoading();
    Observable<ApiHttpResult<Object>> observable = RetrofitClient.getApiService().updateBrief(nickname);
    subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber<Object>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        if (view != null) {
          view.hideLoading();
          ToastUtils.show("修改失败");
        }
      }

      @Override
      public void onNext(Object o) {
        if (view != null) {
          // onCompleted is empty, so the loading indicator is hidden here and in onError.
          view.showBrief(nickname, true);
          view.hideLoading();
          ToastUtils.show("修改成功");
        }
      }
    });
  }

  /**
   * Sends a null argument. If every attempt fails, showBrief gets an empty string with force
   * false; otherwise it gets the returned brief with force true.
   */
  public void loadBrief() {
    // The brief request is retried up to 3 times before subscribing.
    Observable<ApiHttpResult<BriefResult>> observable = RetrofitClient.getApiService().getUserBrief(null).retry(3);
    subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        if (view != null) {
          view.showBrief("", false);
        }
      }

      @Override
      public void onNext(Object t) {
        // The Observable is declared as ApiHttpResult<BriefResult>, but items are cast to
        // BriefResult, so RetrofitClient's subscribe must emit the unwrapped data.
        onResult((BriefResult) t);
      }

      public void onResult(BriefResult r) {
        if (view != null) {
          view.showBrief(r.getBrief(), true);
        }
      }
    });
  }

}
