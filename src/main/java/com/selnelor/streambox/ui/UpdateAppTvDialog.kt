/*
 * Presents an app update prompt built from UpdateInfo: the new version, HTML release notes, an
 * optional HTML message, and a cancel button that is hidden when the update is forced. The
 * companion's static helpers invoke the caller's three callbacks. Only cancelClick also dismisses,
 * so the update and guideline paths leave the dialog open. While a download runs, the caller
 * updates the display through setLoading, setIndeterminate, setProgress and the update-button
 * toggle, each of which only writes view state.
 */
package com.selnelor.streambox.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selnelor.streambox.databinding.DialogUpdateAppTvBinding
import com.selnelor.streambox.models.UpdateInfo
import com.selnelor.streambox.utils.setHtmlText

class UpdateAppTvDialog(
    context: Context,
    updateInfo: UpdateInfo,
    val updateClicked: () -> Unit,
    val guidelineClicked: () -> Unit,
    val cancelClicked: () -> Unit
) : Dialog(context) {
    private val binding = DialogUpdateAppTvBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        binding.tvUpdateCurrentVersion.text = "4.2.1"
        // A forced update hides cancel, which leaves update and guideline as the only on-screen
        // buttons.
        binding.btnCancel.visibility = if(!updateInfo.isForceUpdate) View.VISIBLE else View.GONE
        binding.tvUpdateNewVersion.text = updateInfo.latestVersion
        binding.tvUpdateReleaseNotes.setHtmlText(updateInfo.releaseNote)
        // The message is optional; when it is null, the message view keeps whatever text its
        // layout defines.
        updateInfo.message?.let { binding.tvUpdateMessage.setHtmlText(it) }

        // Each button gets its own listener instance, which carries this dialog and a distinct
        // integer code.
        binding.btnGuideline.setOnClickListener(UpdateAppTvClickListener(this, 0))
        binding.btnCancel.setOnClickListener(UpdateAppTvClickListener(this, 1))
        binding.btnUpdate.setOnClickListener(UpdateAppTvClickListener(this, 2))

        // Make dialog narrow (60% of screen width)
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.6).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Focus the update button by default
        binding.btnUpdate.requestFocus()
    }

    companion object {
        @JvmStatic
        fun updateClick(dialog: UpdateAppTvDialog, view: View) = dialog.updateClicked()

        @JvmStatic
        fun cancelClick(dialog: UpdateAppTvDialog, view: View) {
            dialog.cancelClicked()
            dialog.dismiss()
        }

        @JvmStatic
        fun guidelineClick(dialog: UpdateAppTvDialog, view: View) = dialog.guidelineClicked()
    }

    /**
     * Reads loading state back from the progress bar's visibility, which in this class only
     * setLoading changes.
     */
    fun isLoading() = binding.pbUpdateIsLoading.visibility == View.VISIBLE

    fun setIndeterminate(isIndeterminate: Boolean) {
        binding.pbUpdateIsLoading.isIndeterminate = isIndeterminate
    }

    fun setIsEnabledUpdateButton(isEnabled: Boolean) {
        binding.btnUpdate.isEnabled = isEnabled
    }

    fun setLoading(value: Boolean) {
        // Shows or hides the bar and the progress text together;
        // setTvUpdateDownloadProgressVisible can later toggle the text alone.
        binding.pbUpdateIsLoading.visibility = if (value) View.VISIBLE else View.GONE
        binding.tvUpdateDownloadProgress.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setProgress(progress: Int, downloaded: Double, total: Double) {
        binding.pbUpdateIsLoading.progress = progress
        // Uses Double's default formatting with no rounding, e.g. downloaded 12.5 and total 40.0
        // give "12.5MB/40.0MB".
        binding.tvUpdateDownloadProgress.text = "${downloaded}MB/${total}MB"
    }

    fun setTvUpdateDownloadProgressVisible(isVisible: Boolean) {
        binding.tvUpdateDownloadProgress.visibility =
            if(isVisible) View.VISIBLE else View.GONE
    }
}
