// Stand-in for the vivo push SDK's UPSNotificationMessage (com.vivo.push, not served by any registry): a clicked notification.
package com.vivo.push.model;

import java.io.Serializable;

public class UPSNotificationMessage implements Serializable {
    private String skipContent;

    public String getSkipContent() {
        return skipContent;
    }
}
