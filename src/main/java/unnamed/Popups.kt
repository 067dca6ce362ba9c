package unnamed

import android.content.Context

/** XPopup's builder under the name the search dialogs use. */
object Popups {
    class PopupBuilder(context: Context) : unnamed.PopupBuilder(context)
}
