// Stand-in for AndroidEventBus's ThreadMode (not served by any registry): the thread a @Subscriber method runs on.
package org.simple.eventbus;

/**
 * Only MAIN here; AndroidEventBus also has POST and ASYNC.
 */
public enum ThreadMode {
    /** On the Android main thread. */
    MAIN
}
