/*
 * AspectJ around-closure whose state array holds a ChatRoomFragment, a boxed int and a join point;
 * run unboxes the int and calls ChatRoomFragment.countAroundBody, returning null.
 */
package com.zalterel.payplay.ui.fragment;

// Around-advice closure running a ChatRoomFragment method body
public class ChatRoomClosure extends org.aspectj.runtime.internal.AroundClosure {
  public ChatRoomClosure (Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ChatRoomFragment.countAroundBody((ChatRoomFragment)state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]), (org.aspectj.lang.JoinPoint)state[2]);
    return null;
  }
}
