/* Stand-in for the layout-helper base AlignVerticallyStep names (ConstraintLayout-like, invented names): the nodes it aligns and the anchors to align them to. */
package io.neun;

import java.util.ArrayList;
import java.util.List;

public abstract class LayoutStep {
    public final LayoutParams layout;
    public final LayoutParams.Alignment alignment;
    public final List<Object> nodes = new ArrayList<>();
    public Object start;
    public Object startFallback;
    public Object end;
    public Object endFallback;

    public LayoutStep(LayoutParams layout, LayoutParams.Alignment alignment) {
        this.layout = layout;
        this.alignment = alignment;
    }

    public abstract void apply();
}
