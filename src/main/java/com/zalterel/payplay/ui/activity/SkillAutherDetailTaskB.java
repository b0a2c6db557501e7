package com.zalterel.payplay.ui.activity;

/**
 * Runs SkillAutherDetailActivity.startVideoCaptureWithPermission from stored state; run's args are
 * ignored.
 */
public class SkillAutherDetailTaskB extends org.aspectj.runtime.internal.AroundClosure {
    public SkillAutherDetailTaskB(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only two slots are read: the activity, then the JoinPoint.
        SkillAutherDetailActivity.startVideoCaptureWithPermission((SkillAutherDetailActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
