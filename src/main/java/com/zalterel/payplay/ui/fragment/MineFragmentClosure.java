/*
 * AspectJ around-closure whose state array holds a MineFragment, a TextView and a join point at
 * slots 0, 1 and 2; run casts each slot and calls MineFragment.startDialIntent with them,
 * returning null since the call has no result.
 */
package com.zalterel.payplay.ui.fragment;

import android.widget.TextView;

// Around-advice closure running a MineFragment method body
public class MineFragmentClosure extends org.aspectj.runtime.internal.AroundClosure {
  public MineFragmentClosure (Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    TextView textView = (TextView)state[1];
    MineFragment mineFragment = (MineFragment)state[0];
    org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint)state[2];
    MineFragment.startDialIntent(mineFragment, textView, joinPoint);
    return null;
  }
}
