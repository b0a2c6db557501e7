package com.zalterel.payplay.model;

/**
 * 刷新排队人数
 */
public class EventRefreshQueue {
}
