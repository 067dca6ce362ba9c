/*
 * Describes a primitive serial type that has a name and a kind but no elements. The element count
 * is zero and every per-element query throws.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

internal class PrimitiveSerialDescriptor(
    override val serialName: String,
    override val kind: SerialKind
) : SerialDescriptor {

    /**
     * Every element accessor throws this, because no index or name is valid when there are zero
     * elements.
     */
    private fun fail(): Nothing {
        throw IllegalStateException("Primitive descriptor does not have elements")
    }

    override val elementsCount: Int get() = 0
    override fun getElementName(index: Int): String = fail()
    override fun getElementIndex(name: String): Int = fail()
    override fun getElementAnnotations(index: Int): List<Annotation> = fail()
    override fun getElementDescriptor(index: Int): SerialDescriptor = fail()
    override fun isElementOptional(index: Int): Boolean = fail()

    /**
     * Shows only the serial name, not the kind.
     */
    override fun toString(): String = "PrimitiveDescriptor($serialName)"
}
