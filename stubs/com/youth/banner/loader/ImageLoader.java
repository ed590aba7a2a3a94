package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

// Stand-in for youth banner's ImageLoader: the app's hook that puts one banner image into its view.
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
