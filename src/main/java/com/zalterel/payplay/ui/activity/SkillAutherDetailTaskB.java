package com.zalterel.payplay.ui.activity;

/**
 * Runs SkillAutherDetailActivity.startVideoCaptureWithPermission from stored state; run's args are
 * ignored.
 */
public class SkillAutherDetailTaskB extends org.a.c.a.a_2 {
    public SkillAutherDetailTaskB(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only two slots are read: the activity, then c_2.
        SkillAutherDetailActivity.startVideoCaptureWithPermission((SkillAutherDetailActivity) state[0], (org.a.b.c_2) state[1]);
        return null;
    }
}
