/*
 * Tracks device rotation by integrating gyroscope readings into three clamped angles and tells a
 * listener when any angle moves by more than a small step. create hands out a shared instance and
 * builds a new tracker whenever the listener passed is a different object from the current one.
 * register attaches the tracker to the gyroscope through the context's sensor service. unregister
 * detaches it and clears the timestamp, so the first event after registering again only reseeds
 * time. Only a weak reference to the context is kept.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.floor

class GyroTracker private constructor(context: Context, private val listener: RotationListener?) :
    SensorEventListener {

    companion object {
        /**
         * Sensor timestamps are in nanoseconds, and this factor turns their differences into
         * seconds.
         */
        private const val NANOS_TO_SECONDS = 1.0f / 1000000000.0f
        private var instance: GyroTracker? = null

        @JvmStatic
        fun create(context: Context, listener: RotationListener): GyroTracker? {
            if (instance?.listener !== listener) {
                synchronized(GyroTracker::class.java) {
                    if (instance?.listener !== listener) {
                        instance = GyroTracker(context, listener)
                    }
                }
            }
            return instance
        }
    }


    private var sensorManager: SensorManager? = null
    private var lastTimestamp = 0L
    private var angleX = 0.0
    private var angleY = 0.0
    private var angleZ = 0.0
    private var lastIntX = 0
    private var lastIntY = 0
    private var lastIntZ = 0
    /**
     * Each accumulated angle is limited to π/3 radians, about 1.047.
     */
    private val maxAngle = Math.PI / 3.0

    private val contextRef: WeakReference<Context>?


    init {
        contextRef = WeakReference(context)
    }

    fun register() {

        if (contextRef?.get() == null) {
            return
        }

        if (sensorManager == null) {
            sensorManager = contextRef!!.get()!!
                .getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }
        sensorManager!!.registerListener(
            this,
            sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    fun unregister() {
        if (sensorManager != null) {
            sensorManager!!.unregisterListener(this)
            sensorManager = null
            lastTimestamp = 0L
        }
    }


    override fun onSensorChanged(event: SensorEvent) {
        // The first event after creation or unregister has no earlier time to measure from, so it
        // only records its timestamp.
        if (lastTimestamp == 0L) {
            lastTimestamp = event.timestamp
            return
        }
        // Integrate the angular speed over the elapsed time, clamped to ±maxAngle
        angleX += event.values[0] * (event.timestamp - lastTimestamp) * NANOS_TO_SECONDS
        if (angleX > maxAngle) {
            angleX = maxAngle
        }
        if (angleX < -maxAngle) {
            angleX = -maxAngle
        }
        angleY += event.values[1] * (event.timestamp - lastTimestamp) * NANOS_TO_SECONDS
        if (angleY > maxAngle) {
            angleY = maxAngle
        }
        if (angleY < -maxAngle) {
            angleY = -maxAngle
        }
        angleZ += event.values[2] * (event.timestamp - lastTimestamp) * NANOS_TO_SECONDS
        if (angleZ > maxAngle) {
            angleZ = maxAngle
        }
        if (angleZ < -maxAngle) {
            angleZ = -maxAngle
        }
        // Angles are scaled to hundredths of a radian and floored, so 0.123 rad becomes 12 and
        // -0.123 becomes -13.
        val curIntX = floor(angleX * 100.0).toInt()
        val curIntY = floor(angleY * 100.0).toInt()
        val curIntZ = floor(angleZ * 100.0).toInt()

        val changeX = abs(curIntX - lastIntX)
        val changeY = abs(curIntY - lastIntY)
        val changeZ = abs(curIntZ - lastIntZ)

        // A step of more than 5 hundredths fires, so going from 10 to 17 reports 7, and only
        // magnitudes are passed. Because the last values are updated on every event, slow turns of
        // 5 or less per event never fire.
        if (changeX > 5 || changeY > 5 || changeZ > 5) {
            listener?.onRotationChanged(changeX, changeY, changeZ)
        }

        lastIntX = curIntX
        lastIntY = curIntY
        lastIntZ = curIntZ

        lastTimestamp = event.timestamp

    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
