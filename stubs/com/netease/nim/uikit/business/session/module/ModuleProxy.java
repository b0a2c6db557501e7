// Stand-in for NetEase's UIKit (not served by any registry): what the chat screen offers its parts.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    /** Sends the message and shows it in the list; false when sending is not allowed. */
    boolean sendMessage(IMMessage message);
}
