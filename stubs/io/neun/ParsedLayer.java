/* Stand-in for the parse result LayerParser builds (invented name, no Lottie class): holds the parsed fields. The enum constants are Lottie's blend modes and matte types. */
package io.neun;

import java.util.List;

public class ParsedLayer {
    public enum BlendMode {
        NORMAL, MULTIPLY, SCREEN, OVERLAY, DARKEN, LIGHTEN, COLOR_DODGE, COLOR_BURN, HARD_LIGHT,
        SOFT_LIGHT, DIFFERENCE, EXCLUSION, HUE, SATURATION, COLOR, LUMINOSITY, ADD, HARD_MIX
    }

    public enum MatteType { NONE, ADD, INVERT, LUMA, LUMA_INVERTED, UNKNOWN }

    public final String name;
    public final ShapeValue mask;
    public final List<ShapeValue> shapes;
    public final AnimatableShape opacity;
    public final Transform transform;
    public final ShapeValue timeRemapping;
    public final BlendMode blendMode;
    public final MatteType matteType;
    public final float width;
    public final boolean hidden;

    public ParsedLayer(String name, ShapeValue mask, List<ShapeValue> shapes, AnimatableShape opacity,
            Transform transform, ShapeValue timeRemapping, BlendMode blendMode, MatteType matteType,
            float width, boolean hidden) {
        this.name = name;
        this.mask = mask;
        this.shapes = shapes;
        this.opacity = opacity;
        this.transform = transform;
        this.timeRemapping = timeRemapping;
        this.blendMode = blendMode;
        this.matteType = matteType;
        this.width = width;
        this.hidden = hidden;
    }
}
