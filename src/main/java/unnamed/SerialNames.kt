/*
 * Returns the cached set of serial names for a descriptor. Because it is deprecated at ERROR
 * level, any call to it fails to compile.
 */
package unnamed

import kotlin.DeprecationLevel

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

@InternalSerializationApi
@Deprecated("Should not be used", level = DeprecationLevel.ERROR)
public fun SerialDescriptor.serialNames(): Set<String> = SerialNameCache.cachedSerialNames(this)
