/*
 * Applies vertical alignment to each object in the inherited nodes collection: it is resolved to a
 * LayoutNode, reset, then given start and end anchors, with an explicit anchor taking priority
 * over its fallback.
 */
package io.neun;

public class AlignVerticallyStep extends LayoutStep {

  public float weight;

  public AlignVerticallyStep(LayoutParams layout) {
    super(layout, LayoutParams.Alignment.ALIGN_VERTICALLY);
    this.weight = 0.5f;
  }

  @Override
  public void apply() {
    for (Object o : nodes) {
      LayoutNode node = NodeLookup.find(o);
      node.reset();
      if (start != null) {
        node.setStart(start);
      } else if (startFallback != null) {
        node.setStartFallback(startFallback);
      } else {
        node.setStart(LayoutParams.UNSET);
      }
      if (end != null) {
        node.setEnd(end);
      } else if (endFallback != null) {
        node.setEndFallback(endFallback);
      } else {
        node.setEndFallback(LayoutParams.UNSET);
      }
      // 0.5 is the constructor default, so a node's weight is only overwritten when this step was
      // given some other value.
      if (this.weight != 0.5f) {
        node.setWeight(this.weight);
      }
    }
  }
}
