/*
 * Holds parallel arrays of colors and stop positions, and can overwrite them in place with a blend
 * of two other gradients. The getters return the arrays themselves, so callers see each
 * interpolate result.
 */
package io.neun;

import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.utils.MiscUtils;

/**
 * Gradient color stops together with the position of each stop.
 */
public class Gradient {

    public final int[] colors;

    public final float[] positions;

    public Gradient(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getPositions() {
        return positions;
    }

    public int getColorCount() {
        return colors.length;
    }

    /**
     * Writes into this gradient's own arrays, so they must hold at least as many entries as start.
     * Positions are lerped: 0.2 to 0.6 at t = 0.5 gives 0.4. Colors are blended by GammaEvaluator.
     */
    public void interpolate(Gradient start, Gradient end, float t) {
        if (start.colors.length != end.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + start.colors.length + " vs " + end.colors.length + ")");
        }

        for (int i = 0; i < start.colors.length; i++) {
            positions[i] = MiscUtils.lerp(start.positions[i], end.positions[i], t);
            colors[i] = GammaEvaluator.evaluate(t, start.colors[i], end.colors[i]);
        }
    }
}
