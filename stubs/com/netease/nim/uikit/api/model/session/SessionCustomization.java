// Stand-in for NetEase's UIKit (not served by any registry): per-session settings handed to the chat screen in its arguments.
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
}
