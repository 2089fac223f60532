/* Stand-in for the default EventSource that EventSource.Holder creates (its library is unknown): one Result, nothing to dispatch to. */
package io.neun;

public class DefaultEventSource extends EventSource {
    public final Result implementation = new Result();

    @Override
    public Result getImplementation() {
        return implementation;
    }

    @Override
    public void dispatch(Callback callback) {
    }
}
