/*
 * Around-advice closure whose run ignores its arguments and passes the three captured state
 * entries to ChatRoomPlayManager.updateVolumeMap: first the manager, then the volume-info array,
 * then the join point.
 */
package com.zalterel.payplay.manager;

import io.agora.rtc.IRtcEngineEventHandler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudioVolumeTask extends AroundClosure {
    public AudioVolumeTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatRoomPlayManager.updateVolumeMap((ChatRoomPlayManager) state[0], (IRtcEngineEventHandler.AudioVolumeInfo[]) state[1], (JoinPoint) state[2]);
        return null;
    }
}
