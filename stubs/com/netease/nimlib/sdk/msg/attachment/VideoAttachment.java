// Stand-in for the NetEase IM SDK (not served by any registry): a video sent with a message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class VideoAttachment extends FileAttachment {
    public VideoAttachment(File file, String displayName, long duration, int width, int height) {
        super(file, displayName);
    }
}
