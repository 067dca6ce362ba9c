/*
 * For each frame, the animation interpolates an angle and a depth, builds a matrix from a Camera
 * turned about the Y axis, and shifts that matrix so the turn pivots on a chosen point.
 */
package unnamed

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Turns a view around its Y axis from [fromDegrees] to [toDegrees] about ([centerX], [centerY]),
 * moving it [depthZ] away and back ([reverse]: moving away, else coming back).
 */
class Rotate3dAnimation(
    private val fromDegrees: Float,
    private val toDegrees: Float,
    private val centerX: Int,
    private val centerY: Int,
    private val depthZ: Float,
    private val reverse: Boolean,
) : Animation() {
    private val camera = Camera()

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // The angle moves linearly between the two ends: from 0 to 90, an interpolatedTime of 0.5
        // gives 45.
        val degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime
        val matrix = t.matrix
        // save and restore stop one frame's translate and rotation from adding onto the previous
        // frame's.
        camera.save()
        // With depthZ 300 at time 0.25, reverse gives a depth of 75 and the other branch gives
        // 225.
        camera.translate(0f, 0f, if (reverse) depthZ * interpolatedTime else depthZ * (1f - interpolatedTime))
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        // Moving the pivot to the origin before the camera matrix and back after it makes the turn
        // happen about (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX.toFloat(), -centerY.toFloat())
        matrix.postTranslate(centerX.toFloat(), centerY.toFloat())
    }
}
