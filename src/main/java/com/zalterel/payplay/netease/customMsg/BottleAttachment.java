package com.zalterel.payplay.netease.customMsg;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.zalterel.payplay.model.BottleBean;

/**
 * A drift-bottle message (sent to the owner of a bottle the user liked); its JSON is {"type":2,"data":{bottle}}.
 */
public class BottleAttachment implements MsgAttachment {
    static final int TYPE = 2;
    private BottleBean msg;

    public void setMsg(BottleBean msg) {
        this.msg = msg;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("type", TYPE);
        json.put("data", msg);
        return json.toJSONString();
    }
}
