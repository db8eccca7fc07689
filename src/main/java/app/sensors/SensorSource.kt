package app.sensors

import android.hardware.SensorManager

/** The sensor manager DetectionTask kind 2 lists. */
class SensorSource(@JvmField val manager: SensorManager)
