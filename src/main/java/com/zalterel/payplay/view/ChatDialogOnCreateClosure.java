/*
 * Called by ScreenAspect's advice when it proceeds; it hands onCreate's arguments, captured in
 * state by ChatDialogFragment.onCreate, back to invokeOnCreate.
 */
package com.zalterel.payplay.view;

import android.os.Bundle;

// Around-closure that runs the original onCreate body of ChatDialogFragment
public class ChatDialogOnCreateClosure extends org.aspectj.runtime.internal.AroundClosure {
    public ChatDialogOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // run ignores its args parameter and returns null because onCreate is void.
        Object[] state = this.state;
        ((ChatDialogFragment) state[0]).invokeOnCreate((Bundle) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
