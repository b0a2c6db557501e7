/*
 * Event object carrying an animation code and a position. The three constants give the codes 1, 2
 * and 3 for animationType.
 */
package com.zalterel.payplay.model;

/**
 * 播放动画的event
 */
public class EventAnimation {
    public static final int ANIMATION_ELOPE = 1;
    public static final int ANIMATION_KICK = 2;
    public static final int ANIMATION_ELOPE_OVER = 3;
    private int animationType;
    /**
     * postion takes any int with no range check, and the only constructor requires both values.
     */
    private int postion;

    public EventAnimation(int animationType, int postion) {
        this.animationType = animationType;
        this.postion = postion;
    }

    public int getAnimationType() {
        return animationType;
    }

    public int getPostion() {
        return postion;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
