package com.zalterel.payplay.model;

/**
 * 游戏结束的通知
 */
public class EventGameOver {
}
