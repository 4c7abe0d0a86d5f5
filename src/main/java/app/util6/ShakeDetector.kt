/*
 * Turns accelerometer readings into shake callbacks. start registers this object with the system
 * sensor service. Each event is throttled by a minimum interval, and the change in acceleration
 * since the last accepted sample, divided by elapsed milliseconds and scaled by 10000, is compared
 * to a threshold. The setters return this for chaining. stop needs start to have run first,
 * because it asserts sensorManager is non-null.
 */
package app.util6

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.bx.calmelor.trace.core.AppMethodBeat
import kotlin.math.sqrt

class ShakeDetector(private val context: Context): SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var listener: OnShakeListener? = null

    //设置阈值
    private var shakeThreshold = 5000

    //更新间隔
    private var minInterval = 50

    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f

    /**
     * Starts at 0, so the first event's interval is the whole epoch time and its computed speed is
     * near zero.
     */
    private var lastTimeMillis = 0L

    interface OnShakeListener {
        fun onShake()
    }

    /**
     * A higher threshold needs a harder shake; null restores 5000.
     */
    fun setSensitivity(sensitivity: Int?): ShakeDetector {
        AppMethodBeat.i(11753)
        shakeThreshold = sensitivity ?: 5000
        AppMethodBeat.o(11753)
        return this
    }

    /**
     * Minimum milliseconds between accepted samples; null restores 50.
     */
    fun setFrequency(frequency: Int?): ShakeDetector {
        AppMethodBeat.i(11754)
        minInterval = frequency ?: 50
        AppMethodBeat.o(11754)
        return this
    }

    fun start() {
        AppMethodBeat.i(11755)
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Registers only when the device has an accelerometer; otherwise no events arrive.
        accelerometer?.let {
            sensorManager!!.registerListener(this,it,SensorManager.SENSOR_DELAY_GAME)
        }
        AppMethodBeat.o(11755)
    }

    fun stop() {
        AppMethodBeat.i(11756)
        sensorManager!!.unregisterListener(this)
        AppMethodBeat.o(11756)
    }

    fun setListener(listener: OnShakeListener) {
        AppMethodBeat.i(11757)
        this.listener = listener
        AppMethodBeat.o(11757)
    }

    override fun onSensorChanged(event: SensorEvent) {
        AppMethodBeat.i(11758)
        val currentTimeMillis = System.currentTimeMillis()
        val tInterval = currentTimeMillis - lastTimeMillis

        // Events closer together than minInterval are dropped without updating the stored sample.
        if (tInterval < minInterval) {
            AppMethodBeat.o(11758)
            return
        }

        lastTimeMillis = currentTimeMillis

        // The first three values are the x, y and z acceleration.
        val (cx, cy, cz) = event.values

        val dx = cx - lastX
        val dy = cy - lastY
        val dz = cz - lastZ

        lastX = cx
        lastY = cy
        lastZ = cz

        // Example: dx=3, dy=4, dz=0 over 50 ms gives 5/50=0.1, which is 1000 after scaling and
        // below 5000; reaching 5000 in 50 ms needs a change of magnitude 25.
        val deltaV = sqrt((dx * dx + dy * dy + dz * dz).toDouble())/tInterval
        val deltaVLong = deltaV * 10000
        if (deltaVLong>= shakeThreshold && listener != null) {
            listener!!.onShake()
        }
        AppMethodBeat.o(11758);
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        AppMethodBeat.i(11760)
        AppMethodBeat.o(11760)
    }


}
