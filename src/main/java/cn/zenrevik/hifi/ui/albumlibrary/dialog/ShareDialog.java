/*
 * Bottom dialog that shares an album to one of five social targets through SocialSDK.
 * newInstanceWithDetail stores the AlbumDetail. Each share button then builds a share scene from
 * the album's id, name, artist and cover picture, plus a page address carrying the id, and hands
 * it to that target's SocialSDK call. Every click, share or close, ends by dismissing the dialog.
 * The Unbinder from createContentView is released when the dialog detaches.
 */
package cn.zenrevik.hifi.ui.albumlibrary.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.zenrevik.common.App;
import cn.zenrevik.common.dialog.BaseBottomDialog;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.request.bean.album.AlbumDetail;

import com.blankj.utilcode.util.ActivityUtils;
import com.elbbbird.android.socialsdk.SocialSDK;
import com.elbbbird.android.socialsdk.model.SocialShareScene;

public class ShareDialog extends BaseBottomDialog {
    private Unbinder unbinder;
    private AlbumDetail albumDetail;

    public ShareDialog(Context context) {
        super(context);
    }

    /**
     * The constructor alone leaves albumDetail null. It must be set before the first click, since
     * every click reads it.
     */
    public static ShareDialog newInstanceWithDetail(Context context, AlbumDetail albumDetail) {
        ShareDialog dialog = new ShareDialog(context);
        dialog.setAlbumDetail(albumDetail);
        return dialog;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.dialog_share, null);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    public void setAlbumDetail(AlbumDetail albumDetail) {
        this.albumDetail = albumDetail;
    }

    /**
     * Releases the bindings; the null check covers detaching before createContentView has run.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.iv_share_wechat, R.id.iv_share_wechat_moment, R.id.iv_share_qq, R.id.iv_share_qq_space,
            R.id.iv_share_weibo, R.id.iv_close})
    public void onViewClicked(View view) {
        // Built before the switch, so it needs albumDetail even for the close button.
        String url = "http://share.example/appshare.html?aid=" + albumDetail.getAid();
        switch (view.getId()) {
            case R.id.iv_share_wechat:
                // Every scene uses the album id as its identifier and adds the same prefix to the
                // album name for its title; only the integer in the second argument differs
                // between targets.
                SocialShareScene weChatScene = new SocialShareScene(String.valueOf(albumDetail.getAid()),
                        2,
                        "分享唱片:" + albumDetail.getName(), albumDetail.getArtist(), albumDetail.getPic_204(), url);
                SocialSDK.shareToWeChat(App.getContext(), "YOUR_WECHAT_APP_ID", weChatScene);
                break;
            case R.id.iv_share_wechat_moment:
                SocialShareScene momentsScene = new SocialShareScene(String.valueOf(albumDetail.getAid()),
                        3,
                        "分享唱片:" + albumDetail.getName(), albumDetail.getArtist(), albumDetail.getPic_204(), url);
                SocialSDK.shareToWeChatTimeline(App.getContext(), "YOUR_WECHAT_APP_ID", momentsScene);
                break;
            case R.id.iv_share_qq:
                SocialShareScene qqScene = new SocialShareScene(String.valueOf(albumDetail.getAid()),
                        4,
                        "分享唱片:" + albumDetail.getName(), albumDetail.getArtist(), albumDetail.getPic_204(), url);
                // QQ and QZone get the top activity instead of the application context that the
                // WeChat and Weibo calls take.
                SocialSDK.shareToQQ(ActivityUtils.getTopActivity(), "YOUR_QQ_APP_ID", qqScene);
                break;
            case R.id.iv_share_qq_space:
                SocialShareScene qZoneScene = new SocialShareScene(String.valueOf(albumDetail.getAid()),
                        5,
                        "分享唱片:" + albumDetail.getName(), albumDetail.getArtist(), albumDetail.getPic_204(), url);
                SocialSDK.shareToQZone(ActivityUtils.getTopActivity(), "YOUR_QQ_APP_ID", qZoneScene);
                break;
            case R.id.iv_share_weibo:
                SocialShareScene weiboScene = new SocialShareScene(String.valueOf(albumDetail.getAid()), 1,
                        "分享唱片:" + albumDetail.getName(), albumDetail.getArtist(), albumDetail.getPic_204(), url);
                SocialSDK.shareToWeibo(App.getContext(), "YOUR_WEIBO_APP_KEY", weiboScene);
                break;
            default:
                break;
        }
        // Runs after every branch, including close and default, so a share call never leaves the
        // dialog open.
        dismiss();
    }
}
