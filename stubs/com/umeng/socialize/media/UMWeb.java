// Stand-in for the Umeng share SDK's UMWeb (com.umeng, not served by any registry): a web page to share (the share sends nothing).
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
