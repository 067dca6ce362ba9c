/*
 * A coroutine context element that holds one mutable boolean flag, which starts as false.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

/**
 * 协程上下文中的布尔标记
 */
class FlagContextElement() : AbstractCoroutineContextElement(FlagContextElement) {
    /**
     * The companion object is the key, so context[FlagContextElement] finds this element.
     */
    companion object : CoroutineContext.Key<FlagContextElement>
    @JvmField
    var flag = false
}
