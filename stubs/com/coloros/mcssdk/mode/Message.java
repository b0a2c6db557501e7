// Stand-in for the OPPO push SDK's Message (com.coloros.mcssdk, not served by any registry): base of the pushed message types.
package com.coloros.mcssdk.mode;

public abstract class Message {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
