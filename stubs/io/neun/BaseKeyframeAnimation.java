/* Stand-in for Lottie's BaseKeyframeAnimation as GradientColorAnimation uses it (Lottie's own has a package-private constructor and getValue, and two type parameters): holds the keyframes. */
package io.neun;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public abstract class BaseKeyframeAnimation<T> {
    public final List<Keyframe<T>> keyframes;

    public BaseKeyframeAnimation(List<Keyframe<T>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract T getValue(Keyframe<T> keyframe, float keyframeProgress);
}
