// Stand-in for the OPPO push SDK's CommandMessage (com.coloros.mcssdk, not served by any registry): the answer to a command.
package com.coloros.mcssdk.mode;

public class CommandMessage extends Message {
}
