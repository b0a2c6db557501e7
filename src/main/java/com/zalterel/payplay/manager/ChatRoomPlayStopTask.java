/*
 * Around-advice closure whose run ignores its arguments and passes the captured manager and join
 * point, state entries 0 and 1, to ChatRoomPlayManager.destroyEngine.
 */
package com.zalterel.payplay.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatRoomPlayStopTask extends AroundClosure {
    public ChatRoomPlayStopTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatRoomPlayManager.destroyEngine((ChatRoomPlayManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
