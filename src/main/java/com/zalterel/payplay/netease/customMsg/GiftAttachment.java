package com.zalterel.payplay.netease.customMsg;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.zalterel.payplay.model.GiftMsg;

/**
 * A gift sent in a private chat; its JSON is {"type":1,"data":{gift message}}.
 */
public class GiftAttachment implements MsgAttachment {
    static final int TYPE = 1;
    private GiftMsg giftMsg;

    public GiftMsg getGiftMsg() {
        return giftMsg;
    }

    public void setGiftMsg(GiftMsg giftMsg) {
        this.giftMsg = giftMsg;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("type", TYPE);
        json.put("data", giftMsg);
        return json.toJSONString();
    }
}
