// Stand-in for Banner 1.x (com.youth.banner; only 2.x, with another API, is served): page click callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
