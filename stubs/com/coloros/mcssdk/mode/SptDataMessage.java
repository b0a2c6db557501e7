// Stand-in for the OPPO push SDK's SptDataMessage (com.coloros.mcssdk, not served by any registry): a pass-through data message.
package com.coloros.mcssdk.mode;

public class SptDataMessage extends Message {
}
