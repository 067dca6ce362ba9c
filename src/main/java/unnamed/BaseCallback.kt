/*
 * Three optional reply hooks a dialog calls on its listener; each default does nothing.
 */
package unnamed

/** The answer of the game business dialogs (reset, props use, red-packet steps): confirmed, cancelled, closed. */
interface BaseCallback {
    fun onConfirm() {}

    fun onCancel() {}

    fun onDismiss() {}
}
