package cn.zenrevik.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

/**
 * An image transformation that blurs.
 *
 */
public class MyBlurTransformation extends BitmapTransformation {
    /**
     * radius and sampling together identify the result, so updateDiskCacheKey, equals and hashCode must all use
     * both and nothing else.
     */
    private int radius;
    private int sampling;
    private static int defaultRadius = 25;
    private static int defaultSampling = 1;

    /**
     * Using defaultRadius and defaultSampling
     */
    public MyBlurTransformation() {
        this(defaultRadius, defaultSampling);
    }

    /**
     * @param radius   blur radius
     * @param sampling factor by which the image is downscaled before blurring
     */
    public MyBlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    // Feeds the radius and sampling into the cache key.
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // This key must change whenever radius or sampling changes, or Glide would hand back a
        // cached blur made with other settings.
        messageDigest.update(("jp.wasabeef.glide.transformations.SupportRSBlurTransformation.1" + radius + sampling).getBytes(Key.CHARSET));
    }

    // Downscales the bitmap by the sampling factor and blurs it, falling back to FastBlur when RenderScript fails.
    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // sampling must be at least 1, since width / sampling divides by it. With sampling 4, a
        // 1080x720 bitmap is blurred and returned at 270x180.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Downscaled target bitmap for the blur.
        Bitmap blurBitmap = pool.get(width / sampling, height / sampling, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurBitmap);
        // Scaling by 1/sampling lets the full-size source be drawn at 0,0 and still fill the
        // smaller target.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        // Smooth the bitmap while it is scaled down.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // If FastBlur also throws, the downscaled but unblurred bitmap is returned.
        try {
            RSBlur.blur(context, blurBitmap, radius);
        } catch (RSRuntimeException e) {
            try {
                blurBitmap = FastBlur.blur(blurBitmap, radius, true);
            } catch (Exception e1) {
            }
        }
        return blurBitmap;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MyBlurTransformation) {
            MyBlurTransformation other = (MyBlurTransformation) obj;
            return other.radius == radius && other.sampling == sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This depends only on radius and sampling, so equal objects get equal hashes. For radius
        // 25 and sampling 1 it is 1842095596 + 25000 + 10.
        return 1842095596 + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "SupportRSBlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
