/*
 * AspectJ around-closure for SessionFragment.onCreate: its state array holds the fragment, the
 * saved-instance Bundle and the join point at slots 0, 1 and 2; run casts them and calls
 * SessionFragment.onCreate_body$0, returning null.
 */
package com.zalterel.payplay.ui.fragment;

import android.os.Bundle;

// Around-advice closure running the body of SessionFragment.onCreate
public class SessionOnCreateClosure extends org.aspectj.runtime.internal.AroundClosure {
  public SessionOnCreateClosure (Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    Bundle savedInstanceState = (Bundle)state[1];
    SessionFragment sessionFragment = (SessionFragment)state[0];
    org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint)state[2];
    SessionFragment.onCreate_body$0(sessionFragment, savedInstanceState, joinPoint);
    return null;
  }
}
