/*
 * Carries onCreate's arguments into ScreenAspect's around advice; run ignores its own arguments
 * and calls showSplash with the stored activity, bundle and join point.
 */
package com.zalterel.payplay.push;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
public OnCreateClosure(Object[] args){super(args);}

@Override
public Object run(Object[] args) {
Object[] state = ((Object[])this.state);
 MipushActivity.showSplash((MipushActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]); return null;}
}
