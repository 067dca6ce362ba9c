package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow

/**
 * lifecycle-livedata-ktx 的 FlowLiveDataConversions（混淆名 u06），l0 = LiveData.asFlow()
 */
object u06 {

    @JvmStatic
    fun <T> l0(liveData: LiveData<T>): Flow<T> = liveData.asFlow()
}
