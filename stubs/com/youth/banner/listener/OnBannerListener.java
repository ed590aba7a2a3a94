package com.youth.banner.listener;

// Stand-in for youth banner's OnBannerListener: told the position (from 0) of a tapped image.
public interface OnBannerListener {
    void OnBannerClick(int position);
}
