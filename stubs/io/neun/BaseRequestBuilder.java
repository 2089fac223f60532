/* Stand-in for the request-builder base TranscodeRequestBuilder names (Glide-like, invented names): keeps the resource id, listener and target; each setter returns the builder. */
package io.neun;

public abstract class BaseRequestBuilder<CHILD extends BaseRequestBuilder<CHILD, T>, T> {
    public int resourceId;
    public ResultProvider<? super T> listener;
    public Target2.Builder target;

    public CHILD setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return self();
    }

    public CHILD setListener(ResultProvider<? super T> listener) {
        this.listener = listener;
        return self();
    }

    public CHILD setTarget(Target2.Builder target) {
        this.target = target;
        return self();
    }

    /** Back to no resource, listener or target. */
    public CHILD defaults() {
        resourceId = 0;
        listener = null;
        target = null;
        return self();
    }

    @SuppressWarnings("unchecked")
    public final CHILD self() {
        return (CHILD) this;
    }
}
