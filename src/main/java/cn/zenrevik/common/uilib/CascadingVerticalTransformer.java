package cn.zenrevik.common.uilib;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Lays the pages after the current one as a stack of cards under it, each a little lower and
 * smaller; the current page slides away sideways. Use with reverse drawing order.
 */
public class CascadingVerticalTransformer implements ViewPager.PageTransformer {

    private static final float SCALE_STEP = 0.05f;
    private static final float OFFSET_STEP = 0.03f;

    private final int visibleCount;
    private final ViewPager viewPager;

    public CascadingVerticalTransformer(int visibleCount, ViewPager viewPager) {
        this.visibleCount = visibleCount;
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0) {
            page.setTranslationX(0);
            page.setTranslationY(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(1 + position);
        } else {
            float scale = 1 - SCALE_STEP * position;
            page.setTranslationX(-position * viewPager.getWidth());
            page.setTranslationY(OFFSET_STEP * position * viewPager.getHeight() + (1 - scale) * page.getHeight() / 2);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(position < visibleCount ? 1 : 0);
        }
    }
}
