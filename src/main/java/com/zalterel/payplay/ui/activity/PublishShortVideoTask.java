package com.zalterel.payplay.ui.activity;

/**
 * Runs PublishShortVideoActivity.launchVideoCapture from stored state; run's args are ignored.
 */
public class PublishShortVideoTask extends org.aspectj.runtime.internal.AroundClosure {
    public PublishShortVideoTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only two slots are read: the activity, then the JoinPoint.
        PublishShortVideoActivity.launchVideoCapture((PublishShortVideoActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
