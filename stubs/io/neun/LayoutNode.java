/* Stand-in for the node type AlignVerticallyStep sets anchors on (ConstraintLayout-like, invented name). */
package io.neun;

public class LayoutNode {
    public Object start;
    public Object startFallback;
    public Object end;
    public Object endFallback;
    public float weight = 0.5f;

    public void reset() {
        start = null;
        startFallback = null;
        end = null;
        endFallback = null;
        weight = 0.5f;
    }

    public void setStart(Object start) {
        this.start = start;
    }

    public void setStartFallback(Object startFallback) {
        this.startFallback = startFallback;
    }

    public void setEnd(Object end) {
        this.end = end;
    }

    public void setEndFallback(Object endFallback) {
        this.endFallback = endFallback;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
