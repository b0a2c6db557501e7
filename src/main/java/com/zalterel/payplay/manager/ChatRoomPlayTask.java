/*
 * Around-advice closure whose run ignores its arguments and hands state entries 0 and 1, the
 * manager and join point, to ChatRoomPlayManager.playOnCompletion.
 */
package com.zalterel.payplay.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatRoomPlayTask extends AroundClosure {
    public ChatRoomPlayTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatRoomPlayManager.playOnCompletion((ChatRoomPlayManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
