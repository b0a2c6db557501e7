/*
 * One-method callback that receives an event of type T and is also marked Serializable.
 */
package com.zalterel.payplay.netease;

import java.io.Serializable;

public interface ChatEventListener<T> extends Serializable {
    public void onEvent(T event);
}
