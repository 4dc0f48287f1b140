// Stand-in for AndroidEventBus's EventBus (not served by any registry): a small working event bus that
// delivers post(event, tag) to the @Subscriber methods of every registered object whose tag is equal and
// whose one parameter accepts the event, on the main thread for ThreadMode.MAIN.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Only the tagged post exists here; AndroidEventBus also has post(event), which uses its
     * default tag.
     */
    public void post(Object event, String tag) {
        for (Object subscriber : subscribers) {
            // A method overridden in a subclass is called once, through the subclass.
            Set<String> seen = new HashSet<>();
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscriber s = method.getAnnotation(Subscriber.class);
                    Class<?>[] params = method.getParameterTypes();
                    // The mode attribute is never read, so every matching method goes through
                    // deliver on the main thread.
                    if (s == null || !s.tag().equals(tag) || params.length != 1 || !params[0].isInstance(event)
                            || !seen.add(method.getName() + Arrays.toString(params))) {
                        continue;
                    }
                    deliver(subscriber, method, event);
                }
            }
        }
    }

    private void deliver(Object subscriber, Method method, Object event) {
        Runnable call = () -> {
            // Skipped when the subscriber was unregistered before a posted call got its turn.
            if (!subscribers.contains(subscriber)) {
                return;
            }
            try {
                method.setAccessible(true);
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        };
        // ThreadMode.MAIN is the only mode: run now on the main thread, else hand the call to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
