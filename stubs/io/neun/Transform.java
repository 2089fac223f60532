/* Stand-in for a value type LayerParser names (invented name, no Lottie class): the JSON value Parsers read for it. */
package io.neun;

public class Transform {
    public final Object value;

    public Transform(Object value) {
        this.value = value;
    }
}
