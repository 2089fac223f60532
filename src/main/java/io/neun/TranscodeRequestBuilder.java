/*
 * A final request builder bound to its own type through BaseRequestBuilder's self-type parameter.
 * It offers static entry points: each factory makes a new builder, applies one inherited setting
 * (resource id, listener or target) and returns the setter's result.
 */
package io.neun;

import androidx.annotation.NonNull;

public final class TranscodeRequestBuilder<TranscodeType> extends BaseRequestBuilder<TranscodeRequestBuilder<TranscodeType>, TranscodeType> {

    @NonNull
    public static <TranscodeType> TranscodeRequestBuilder<TranscodeType> withResourceId(int resourceId) {
        return new TranscodeRequestBuilder<TranscodeType>().setResourceId(resourceId);
    }

    @NonNull
    public static <TranscodeType> TranscodeRequestBuilder<TranscodeType> withListener(@NonNull ResultProvider<? super TranscodeType> listener) {
        return new TranscodeRequestBuilder<TranscodeType>().setListener(listener);
    }

    @NonNull
    public static <TranscodeType> TranscodeRequestBuilder<TranscodeType> withTarget(@NonNull Target2.Builder target) {
        return new TranscodeRequestBuilder<TranscodeType>().setTarget(target);
    }

    @NonNull
    public static <TranscodeType> TranscodeRequestBuilder<TranscodeType> create() {
        // Applies the inherited defaults() instead of a single setting.
        return new TranscodeRequestBuilder<TranscodeType>().defaults();
    }
}
