package com.zalterel.payplay.netease.customMsg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.zalterel.payplay.model.BottleBean;
import com.zalterel.payplay.model.GiftMsg;

/**
 * Turns the JSON of the app's custom messages back into Gift and Bottle attachments; other types give null.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String attach) {
        JSONObject json = JSON.parseObject(attach);
        if (json == null) {
            return null;
        }
        JSONObject data = json.getJSONObject("data");
        switch (json.getIntValue("type")) {
            case GiftAttachment.TYPE:
                GiftAttachment gift = new GiftAttachment();
                gift.setGiftMsg(data == null ? null : data.toJavaObject(GiftMsg.class));
                return gift;
            case BottleAttachment.TYPE:
                BottleAttachment bottle = new BottleAttachment();
                bottle.setMsg(data == null ? null : data.toJavaObject(BottleBean.class));
                return bottle;
            default:
                return null;
        }
    }
}
