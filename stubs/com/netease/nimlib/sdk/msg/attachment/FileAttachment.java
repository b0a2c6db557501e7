// Stand-in for the NetEase IM SDK (not served by any registry): a file sent with a message.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String displayName;

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject json = new JSONObject().put("path", path).put("name", displayName);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
