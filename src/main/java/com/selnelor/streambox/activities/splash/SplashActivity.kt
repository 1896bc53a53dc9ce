/*
 * Shows the splash layout, ignores back presses, and waits for the view model's splash session to
 * pick the next step. The coroutine runs in lifecycleScope, so it is cancelled if the activity is
 * destroyed first. Navigate starts the target activity and finishes the splash; UnsupportedDevice
 * shows a blocking dialog.
 */
package com.selnelor.streambox.activities.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.ActivitySplashBinding
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    private val viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The enabled callback with an empty handler keeps back from closing the splash before an
        // outcome arrives.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Ignore back button during splash
            }
        })

        lifecycleScope.launch {
            when (val outcome = viewModel.runSplashSession()) {
                is SplashOutcome.Navigate -> {
                    startActivity(Intent(this@SplashActivity, outcome.target))
                    finish()
                }

                SplashOutcome.UnsupportedDevice -> {
                    showUnsupportedDeviceDialog()
                }
            }
        }
    }

    /**
     * With cancelable false the dialog stays up until OK, and finishAffinity then finishes this
     * activity and those below it with the same affinity.
     */
    private fun showUnsupportedDeviceDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.device_not_supported)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                finishAffinity()
            }
            .setCancelable(false)
            .create()
            .show()
    }
}
