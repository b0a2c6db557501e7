package com.zalterel.payplay.manager;

import com.zalterel.payplay.R;

/**
 * Pictures of the numbered balls of the room games, indexed by number - 1.
 */
public class GameResourceIndex {
    private static final int[] BALLS = {R.mipmap.ic_ball_1, R.mipmap.ic_ball_2, R.mipmap.ic_ball_3, R.mipmap.ic_ball_4,
            R.mipmap.ic_ball_5, R.mipmap.ic_ball_6, R.mipmap.ic_ball_7, R.mipmap.ic_ball_8, R.mipmap.ic_ball_9, R.mipmap.ic_ball_10,
            R.mipmap.ic_ball_11, R.mipmap.ic_ball_12, R.mipmap.ic_ball_13};

    /** Balls of the three-ball game. */
    public static final int[] threeBallResIds = BALLS;
    /** Balls of the five-ball game. */
    public static final int[] fiveBallResIds = BALLS;
    /** Balls of the lucky-ball draw (开开乐). */
    public static final int[] luckyBallResIds = BALLS;
}
