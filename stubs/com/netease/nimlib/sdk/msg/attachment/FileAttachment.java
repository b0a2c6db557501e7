// Stand-in for the NetEase IM SDK (not served by any registry): a file sent with a message.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String displayName;
    protected long size;

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.displayName = displayName;
        this.size = file.length();
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }

    protected void putJson(JSONObject json) throws JSONException {
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject json = new JSONObject().put("path", path).put("name", displayName).put("size", size);
            putJson(json);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
