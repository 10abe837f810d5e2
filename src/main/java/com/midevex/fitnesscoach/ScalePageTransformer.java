/*
 * ViewPager page transformer that shrinks pages as they move away from the centre and pulls them
 * back toward it, so neighbouring pages stay partly visible.
 */
package com.midevex.fitnesscoach;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private ViewPager pager;
    private int offsetPx;

    public ScalePageTransformer(Context context){
        // 180 dp converted to pixels once; it is the largest sideways shift, reached when offset
        // is 1.
        offsetPx = dpToPx(context, 180);
    }

    @Override
    public void transformPage(View page, float position) {

        if(pager == null){
            // The pager is taken from the first page's parent and cached for all later calls.
            pager = (ViewPager) page.getParent();
        }

        // Distance of the page centre from the pager centre, relative to the pager width
        final float offset = (page.getLeft() - pager.getScrollX() + page.getMeasuredWidth()/2-pager.getMeasuredWidth()/2)*0.38f / pager.getMeasuredWidth();
        // Example: a page whose centre sits one full pager width from the pager centre gets offset
        // 0.38, so it is scaled to 0.62 and shifted by -0.38 times offsetPx; pages at 1/0.38
        // widths or more are left unchanged.
        final float scaleFactor = 1 - Math.abs(offset);

        if(scaleFactor > 0){
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setTranslationX(-offsetPx * offset);
        }
    }

    private int dpToPx(final Context context, final float dp){
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 180 dp at
        // density 2.625 gives 473.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
