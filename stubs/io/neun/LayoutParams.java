/* Stand-in for the layout type AlignVerticallyStep names (ConstraintLayout-like, invented name): its alignment kinds and the UNSET anchor. */
package io.neun;

public class LayoutParams {
    public enum Alignment { ALIGN_VERTICALLY }

    public static final Object UNSET = new Object();
}
