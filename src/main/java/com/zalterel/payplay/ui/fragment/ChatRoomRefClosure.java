package com.zalterel.payplay.ui.fragment;

// Around-advice closure running a ChatRoomFragment method body
public class ChatRoomRefClosure extends org.a.c.a.a_2 {
  public ChatRoomRefClosure (Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Reads fragment, value and join point at indexes 0 to 2. These must match the order the
    // caller packs them in.
    ChatRoomFragment.refreshAroundBody((ChatRoomFragment)state[0], org.a.c.a.e.h(state[1]), (org.a.b.c_2)state[2]);
    return null;
  }
}
