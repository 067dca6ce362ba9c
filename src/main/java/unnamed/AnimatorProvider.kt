/*
 * Declares a source of animators that are built for a given target view.
 */
package unnamed

import android.animation.Animator
import android.view.View

interface AnimatorProvider {
    fun createAnimators(target: View): Array<Animator>
}
