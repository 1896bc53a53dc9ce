/*
 * The two ways a splash session ends: open an activity class, or reject the device.
 */
package com.selnelor.streambox.activities.splash

sealed class SplashOutcome {
    data class Navigate(val target: Class<*>) : SplashOutcome()
    object UnsupportedDevice : SplashOutcome()
}
