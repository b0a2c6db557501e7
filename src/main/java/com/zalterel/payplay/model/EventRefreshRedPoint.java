package com.zalterel.payplay.model;

/**
 * 刷新红点
 */
public class EventRefreshRedPoint {
}
