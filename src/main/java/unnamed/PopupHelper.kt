package unnamed

import android.content.Context

/** The popup builder under the PopupHelper.Builder / PopupHelper.PopupBuilder names. */
object PopupHelper {
    class Builder(context: Context) : unnamed.PopupBuilder(context)

    class PopupBuilder(context: Context) : unnamed.PopupBuilder(context)
}
