package com.zalterel.payplay.model;

/**
 * 重新登入的消息
 */
public class EventReLogin {
}
