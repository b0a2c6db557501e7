/*
 * Declares an empty public class with no fields or methods, so an instance carries nothing but its
 * type.
 */
package com.netease.nim.avchatkit.common;

public class
EventSendMsgSuc {
}
