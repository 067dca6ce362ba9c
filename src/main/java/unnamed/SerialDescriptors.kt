/*
 * Finds the class a descriptor was tagged with and uses it to query a serializers module. The
 * query returns either the contextual descriptor or the polymorphic subclass descriptors
 * registered for that class.
 */
package unnamed

import kotlin.reflect.KClass

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

/**
 * Only context-aware descriptors carry a class. Nullable wrappers ask the descriptor they wrap,
 * and all other descriptors give null.
 */
@ExperimentalSerializationApi
internal val SerialDescriptor.serialClass: KClass<*>?
            get() = when (this) {
                is ContextAwareDescriptor -> serialClass
                is NullableDescriptor -> original.serialClass
                else -> null
            }

@ExperimentalSerializationApi
public fun SerializersModule.getContextualDescriptor(descriptor: SerialDescriptor): SerialDescriptor? {
    val originalClass = descriptor.serialClass ?: return null
    return getContextual(originalClass)?.descriptor
}

@ExperimentalSerializationApi
public fun SerializersModule.getElementDescriptors(descriptor: SerialDescriptor): List<SerialDescriptor> {
    val serialClass = descriptor.serialClass ?: return emptyList()
    // The module must be a SerializersModuleImpl or the cast throws. A class with no registered
    // subclasses gives an empty list.
    return (this as SerializersModuleImpl).polymorphicDescriptorsHierarchy[serialClass].orEmpty().values.map { it.descriptor }
}

/**
 * Tags a descriptor with a class so that serialClass can find it later.
 */
public infix fun SerialDescriptor.withContext(context: KClass<*>): SerialDescriptor =
    ContextAwareDescriptor(this, context)
