// Stand-in for TakePhoto (org.devio.takephoto, not served by any registry): a TakePhoto proxy that runs a call only once its permissions are granted.
package org.devio.takephoto.permission;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TakePhotoInvocationHandler implements InvocationHandler {
    private final InvokeListener listener;
    private TakePhoto delegate;

    private TakePhotoInvocationHandler(InvokeListener listener) {
        this.listener = listener;
    }

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler(listener);
    }

    public Object bind(TakePhoto delegate) {
        this.delegate = delegate;
        return Proxy.newProxyInstance(delegate.getClass().getClassLoader(), new Class<?>[]{TakePhoto.class}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
        PermissionManager.TPermissionType type = listener.invoke(new InvokeParam(delegate, method, args));
        // The stub returns null without calling the delegate. TakePhoto's own handler still calls
        // it after permissionNotify, and TakePhotoImpl then returns early.
        if (type == PermissionManager.TPermissionType.WAIT || type == PermissionManager.TPermissionType.DENIED) return null;
        try {
            return method.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
