package com.zalterel.payplay.ui.activity;

/**
 * Runs SkillAutherDetailActivity.recordAudioWithPermission from stored state; run's args are
 * ignored.
 */
public class SkillAutherDetailTaskA extends org.aspectj.runtime.internal.AroundClosure {
    public SkillAutherDetailTaskA(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only two slots are read: the activity, then the JoinPoint.
        SkillAutherDetailActivity.recordAudioWithPermission((SkillAutherDetailActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
