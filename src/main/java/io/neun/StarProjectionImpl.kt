/*
 * A star projection whose type is the nullable Any type from the given built-ins, reported with
 * out variance; refinement returns this same instance.
 */
package io.neun

internal class StarProjectionImpl(kotlinBuiltIns: KotlinBuiltIns) : TypeProjectionBase() {
    public override val type: KotlinType = kotlinBuiltIns.getNullableAnyType()
    public override val projectionKind: Variance
        get() = Variance.OUT_VARIANCE

    public open override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): TypeProjection = this
    public override val isStarProjection: Boolean
        get() = true
}
