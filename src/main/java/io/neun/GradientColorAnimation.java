/*
 * Animates a gradient across keyframes by interpolating each frame into one reused Gradient, which
 * is sized from the first keyframe's start value.
 */
package io.neun;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public class GradientColorAnimation extends BaseKeyframeAnimation<Gradient> {
    public final Gradient gradientColor;

    public GradientColorAnimation(List<Keyframe<Gradient>> keyframes) {
        super(keyframes);
        int initialLength = 0;
        Gradient startValue = keyframes.get(0).startValue;
        if (startValue != null) {
            initialLength = startValue.getColorCount();
        }
        // The length is the first keyframe's color count, or zero when its start value is null,
        // and an empty keyframe list makes get(0) throw.
        this.gradientColor = new Gradient(new float[initialLength], new int[initialLength]);
    }

    @Override
    public Gradient getValue(Keyframe<Gradient> keyframe, float keyframeProgress) {
        // Each call returns the same shared object, so a held result changes on the next call.
        this.gradientColor.interpolate(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return this.gradientColor;
    }
}
