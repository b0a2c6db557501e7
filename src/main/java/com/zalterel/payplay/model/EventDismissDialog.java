package com.zalterel.payplay.model;

/**
 * 关闭弹框的通知
 */
public class EventDismissDialog {
}
