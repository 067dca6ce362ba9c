package unnamed

import android.content.Context

/** XPopup's builder entry under its obfuscated name: b = new Builder(context). */
object zf2 {
    @JvmStatic
    fun b(context: Context): PopupBuilder = PopupBuilder(context)
}
