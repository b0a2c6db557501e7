// Stand-in for Banner 1.x (com.youth.banner; only 2.x, with another API, is served): page transformer choices.
package com.youth.banner;

import android.support.v4.view.ViewPager.PageTransformer;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    public static Class<? extends PageTransformer> Default = DefaultTransformer.class;
}
