package com.zalterel.payplay.ui.activity;

/**
 * Runs SkillAutherDetailActivity.recordAudioWithPermission from stored state; run's args are
 * ignored.
 */
public class SkillAutherDetailTaskA extends org.a.c.a.a_2 {
    public SkillAutherDetailTaskA(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only two slots are read: the activity, then c_2.
        SkillAutherDetailActivity.recordAudioWithPermission((SkillAutherDetailActivity) state[0], (org.a.b.c_2) state[1]);
        return null;
    }
}
