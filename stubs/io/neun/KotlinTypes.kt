/* Stand-ins for the Kotlin compiler's type-model classes that StarProjectionImpl names (the real ones in kotlin-compiler are Java interfaces, which a Kotlin `override val` cannot implement): only the members it uses. */
package io.neun

interface KotlinType

class KotlinTypeRefiner

enum class Variance { OUT_VARIANCE }

interface TypeProjection {
    val type: KotlinType
    val projectionKind: Variance
    val isStarProjection: Boolean
    fun refine(kotlinTypeRefiner: KotlinTypeRefiner): TypeProjection
}

abstract class TypeProjectionBase : TypeProjection

class KotlinBuiltIns {
    private val nullableAnyType = object : KotlinType {}

    fun getNullableAnyType(): KotlinType = nullableAnyType
}
