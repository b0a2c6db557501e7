// Stand-in for the OPPO push SDK's SubscribeResult (com.coloros.mcssdk, not served by any registry): one alias or tag of a subscribe call.
package com.coloros.mcssdk.mode;

public class SubscribeResult {
    private final String subscribeId;
    private final String content;

    public SubscribeResult(String subscribeId, String content) {
        this.subscribeId = subscribeId;
        this.content = content;
    }

    @Override
    public String toString() {
        return "SubscribeResult{subscribeId='" + subscribeId + "', content='" + content + "'}";
    }
}
