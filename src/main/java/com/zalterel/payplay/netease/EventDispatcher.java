/*
 * Static helpers that register listeners in, or fire events to, a list that the caller owns.
 */
package com.zalterel.payplay.netease;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventDispatcher {
    public EventDispatcher() {
    }

    public static <T> void setListener(List<ChatEventListener<T>> listeners, ChatEventListener<T> listener, boolean on) {
        // A null list or listener is ignored, and adding the same listener twice registers it
        // twice.
        if(listeners != null && listener != null) {
            if(on) {
                listeners.add(listener);
            } else {
                listeners.remove(listener);
            }

        }
    }

    public static <T> void dispatchEvent(List<ChatEventListener<T>> listeners, T event) {
        if(listeners != null && !listeners.isEmpty()) {
            // Iterating over a copy lets a listener add or remove listeners inside onEvent without
            // breaking this loop, and such changes apply from the next dispatch.
            ArrayList tempList = new ArrayList(listeners.size());
            tempList.addAll(listeners);
            Iterator iterator = tempList.iterator();

            while(iterator.hasNext()) {
                ChatEventListener listener = (ChatEventListener)iterator.next();
                listener.onEvent(event);
            }

        }
    }
}
