/*
 * Makes a serializer from the serializers of the type arguments in one of two ways. One calls a
 * provider function with them; the other returns a fixed serializer and ignores them.
 */
package unnamed

import kotlinx.serialization.KSerializer

internal sealed class SerializerFactory {
    class ProvidedSerializer(val provider: (List<KSerializer<*>>) -> KSerializer<*>) : SerializerFactory() {
        override fun create(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> = provider(typeArgumentsSerializers)
    }

    class FixedSerializer(val serializer: KSerializer<*>) : SerializerFactory() {
        override fun create(typeArgumentsSerializers: List<KSerializer<*>>) = serializer
        /**
         * Equality and hash follow the wrapped serializer, so two fixed factories over the same
         * serializer are equal, while provided factories compare by reference.
         */
        override fun hashCode(): Int = serializer.hashCode()
        override fun equals(other: Any?): Boolean = other is FixedSerializer && other.serializer == serializer
    }

    abstract fun create(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>
}
