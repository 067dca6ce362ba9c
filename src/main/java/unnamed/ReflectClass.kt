/*
 * Describes a class for reflection: its names, members, constructors, nested classes, supertypes,
 * subclasses and type parameters, plus modifier flags such as abstract, final, data, inner, fun or
 * value. It extends the classifier, container and element interfaces and narrows their members to
 * entries for classes. equals and hashCode are redeclared, so each implementation defines its own
 * identity.
 */
package unnamed

import kotlin.reflect.KVisibility

public interface ReflectClass<T> : ReflectClassifier, ReflectContainer, ReflectElement {
    override val members: Collection<ReflectMember<*>>

    val isCompanion: Boolean

    override fun equals(other: Any?): Boolean

    val qualifiedName: String?

    val typeParameters: List<ReflectTypeParameter>

    val visibility: KVisibility?

    override fun hashCode(): Int

    val isAbstract: Boolean

    val isFinal: Boolean

    val isOpen: Boolean

    val nestedClasses: Collection<ReflectClass<*>>

    val constructors: Collection<ReflectFunction<T>>

    val subclasses: List<ReflectClass<out T>>

    val instance: T?

    val isData: Boolean

    val isFun: Boolean

    @SinceKotlin("1.1")
    fun isInstance(value: Any?): Boolean

    val isInner: Boolean

    val isSealed: Boolean

    val simpleName: String?

    val supertypes: List<ReflectType>

    val isValue: Boolean
}
