package com.elbbbird.android.socialsdk;

import android.content.Context;
import android.content.Intent;

import com.elbbbird.android.socialsdk.model.SocialShareScene;

/**
 * Stands for the elbbbird social SDK's entry (no registry serves it): whether WeChat is there to
 * pay with, and sharing. Paying goes to the WeChat stand-in (WeChat), which is always there.
 */
public class SocialSDK {

    public static boolean isWXAppInstalled(Context context) {
        return WeChat.getIWXAPIInstance(context, "").isWXAppInstalled();
    }

    /*
     * Sharing: no social app is here, so each target hands the scene's title, description and
     * link to the system's share sheet.
     */

    public static void shareToWeChat(Context context, String appId, SocialShareScene scene) {
        share(context, scene);
    }

    public static void shareToWeChatTimeline(Context context, String appId, SocialShareScene scene) {
        share(context, scene);
    }

    public static void shareToQQ(Context context, String appId, SocialShareScene scene) {
        share(context, scene);
    }

    public static void shareToQZone(Context context, String appId, SocialShareScene scene) {
        share(context, scene);
    }

    public static void shareToWeibo(Context context, String appKey, SocialShareScene scene) {
        share(context, scene);
    }

    private static void share(Context context, SocialShareScene scene) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, scene.getTitle())
                .putExtra(Intent.EXTRA_TEXT, scene.getTitle() + "\n" + scene.getDesc() + "\n" + scene.getUrl());
        context.startActivity(Intent.createChooser(send, scene.getTitle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
