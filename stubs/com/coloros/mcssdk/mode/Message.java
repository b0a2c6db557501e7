// Stand-in for the OPPO push SDK's Message (com.coloros.mcssdk, not served by any registry): base of the pushed message types (no OPPO push service sends any here).
package com.coloros.mcssdk.mode;

public abstract class Message {
    private String content;

    public String getContent() {
        return content;
    }
}
