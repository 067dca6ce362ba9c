/*
 * Context and String shortcuts: a dimen in pixels, a short toast, and a single-entry tag list made
 * unique by a random UUID.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.annotation.DimenRes
import java.util.UUID

/** A dimension resource in pixels. */
fun Context.dimenPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/** Shows a short toast. */
fun Context.showShortToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** A drag view's tag list: this prefix with a random suffix, unique per view. */
fun String.generateRandomDragViewTagList(): List<String> = listOf(this + UUID.randomUUID())
