/*
 * Bridges ThreadAspect's around advice to PayManager.fetchClientIp: run unpacks the closure state
 * and returns null, since the target returns nothing.
 */
package com.zalterel.payplay.pay;

import android.content.Context;

import com.zalterel.payplay.model.PayType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PayJoinPointRunner extends AroundClosure {
    public PayJoinPointRunner(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order must match the array built in getOutNetIP: manager, boxed index, context,
        // pay type, join point.
        PayManager.fetchClientIp((PayManager) state[0], Conversions.intValue(state[1]), (Context) state[2], (PayType) state[3], (JoinPoint) state[4]);
        return null;
    }
}
