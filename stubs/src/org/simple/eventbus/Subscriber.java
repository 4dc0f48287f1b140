// Stand-in for AndroidEventBus's @Subscriber (not served by any registry): marks a one-parameter method
// that EventBus.post(event, tag) calls for events posted under its tag.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /**
     * Tag and mode have no defaults in this stub, so both must be given, unlike AndroidEventBus,
     * where both have defaults.
     */
    String tag();

    ThreadMode mode();
}
