// Stand-in for Banner 1.x (com.youth.banner; only 2.x, with another API, is served): makes and fills the view of one page.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
