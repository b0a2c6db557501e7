// Stand-in for the OPPO push SDK's AppMessage (com.coloros.mcssdk, not served by any registry): an app (notification) message.
package com.coloros.mcssdk.mode;

public class AppMessage extends Message {
}
