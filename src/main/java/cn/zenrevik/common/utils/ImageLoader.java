/*
 * Wraps Glide with fixed request settings for plain, rounded, circular and blurred images loaded
 * from URLs or resources. Every request is built with App.getContext() and delivered into the
 * given ImageView. The convenience overloads fill in default placeholders and delegate to fuller
 * overloads. Only the plain and rounded URL loaders use the shared cross-fade duration.
 */
package cn.zenrevik.common.utils;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import cn.zenrevik.common.App;
import cn.zenrevik.common.R;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载工具
 */
public class ImageLoader {
    /**
     * Cross-fade length in milliseconds, used by showImage and showRoundedImage.
     */
    private static int fadeDuration = 300;

    public static void showImage(ImageView view, String url) {
        Log.d("-","showImage: "+url);
        // Uses the rounded placeholder as the loading image even though no rounding is applied
        // here.
        showImage(view, url , R.drawable.image_rounded_placeholder, null);
    }

    public static void showImage(ImageView view, String url, int loadingResId) {
        // Passing null leaves the request without a fail image.
        showImage(view, url, loadingResId, null);
    }

    /**
     * failDrawable is shown on failure; null means no fail image is set.
     */
    public static void showImage(ImageView view, String url, int loadingResId, Drawable failDrawable) {
        // High priority moves these requests ahead of normal-priority Glide loads.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(loadingResId)
                .error(failDrawable)
                .priority(Priority.HIGH);

        Glide.with(App.getContext())
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(fadeDuration))
                .into(view);
    }

    public static void showRoundedImage(ImageView view, String url, int loadingResId) {
        // Any id of 0 or below is replaced by the default rounded placeholder.
        if (loadingResId <= 0) {
            loadingResId = R.drawable.image_rounded_placeholder;
        }

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(loadingResId)
                .priority(Priority.HIGH)
                .transforms(new CenterCrop(), new RoundedCornersTransformation(SizeUtils.dp2px(7.5f), 0));

        Glide.with(App.getContext())
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(fadeDuration))
                .into(view);
    }

    public static void showRoundedImage(ImageView view, String url) {
        showRoundedImage(view, url, R.drawable.image_rounded_placeholder);
    }

    public static void showAvatar(ImageView view, String url) {
        showCircleImage(view, url, R.drawable.default_user);
    }

    /**
     * Crops to a circle with no fade and no fail image.
     */
    public static void showCircleImage(ImageView view, String url, int loadingResId) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(loadingResId)
                .priority(Priority.HIGH)
                .circleCrop();

        Glide.with(App.getContext())
                .load(url)
                .apply(options)
                .into(view);
    }

    /**
     * This resource overload also crops to a circle, unlike the URL overloads of the same name.
     */
    public static void showImage(ImageView view, int resId) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .circleCrop();

        Glide.with(App.getContext())
                .load(Integer.valueOf(resId))
                .apply(options)
                .into(view);
    }

    public static void showBlurImage(ImageView view, String url) {
        Glide.with(App.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .transform(new BlurTransformation(25, 2)))
                .into(view);
    }
}
