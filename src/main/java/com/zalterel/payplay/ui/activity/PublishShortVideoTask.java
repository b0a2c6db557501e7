package com.zalterel.payplay.ui.activity;

/**
 * Runs PublishShortVideoActivity.launchVideoCapture from stored state; run's args are ignored.
 */
public class PublishShortVideoTask extends org.a.c.a.a_2 {
    public PublishShortVideoTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only two slots are read: the activity, then c_2.
        PublishShortVideoActivity.launchVideoCapture((PublishShortVideoActivity) state[0], (org.a.b.c_2) state[1]);
        return null;
    }
}
