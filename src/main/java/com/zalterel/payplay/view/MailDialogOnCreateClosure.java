/*
 * Called by the around advice when it proceeds; run reads the fragment, bundle and join point from
 * state slots 0 to 2, ignores its own args and returns null for the void onCreate.
 */
package com.zalterel.payplay.view;

import android.os.Bundle;

// Around-closure that runs the original onCreate body of MailDialogFragment
public class MailDialogOnCreateClosure extends org.aspectj.runtime.internal.AroundClosure {
    public MailDialogOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((MailDialogFragment) state[0]).invokeOnCreate((Bundle) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
