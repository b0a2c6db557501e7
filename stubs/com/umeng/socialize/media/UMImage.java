// Stand-in for the Umeng share SDK's UMImage (com.umeng, not served by any registry): an image from a resource or URL (the share sends nothing).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
