/*
 * Abstract source with a result getter and a dispatch method that takes an optional callback.
 * getInstance returns one shared DefaultEventSource, built when the nested Holder class is first
 * loaded.
 */
package io.neun;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public abstract class EventSource {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public EventSource() {}

    @NonNull
    public abstract Result getImplementation();

    public abstract void dispatch(@Nullable Callback callback);

    @NonNull
    public static EventSource getInstance() {
        return Holder.INSTANCE;
    }

    /** Holds the shared default instance. */
    public static class Holder {
        public static final EventSource INSTANCE = new DefaultEventSource();
    }
}
