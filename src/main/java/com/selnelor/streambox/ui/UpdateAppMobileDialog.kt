/*
 * Shows an update offer with the installed and latest versions, HTML release notes and an optional
 * message. It exposes setters the caller uses to wire the buttons and drive the progress bar
 * during a download. Both buttons route through the static onActionButtonClick, which only calls
 * the given callback with the view, so neither button dismisses the dialog on its own.
 */
package com.selnelor.streambox.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selnelor.streambox.BuildConfig
import com.selnelor.streambox.databinding.DialogUpdateAppMobileBinding
import com.selnelor.streambox.models.UpdateInfo
import com.selnelor.streambox.utils.setHtmlText

/**
 * The update offer on phones: current and new version, message and release notes, an update button and,
 * unless the update is forced, a "later" button. Update keeps the dialog open to show the download.
 */
class UpdateAppMobileDialog(context: Context, updateInfo: UpdateInfo) : Dialog(context) {
    private val binding = DialogUpdateAppMobileBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        binding.tvUpdateCurrentVersion.text = BuildConfig.VERSION_NAME
        // A forced update hides the later button, leaving update as the only action.
        binding.btnUpdateCancel.visibility = if (!updateInfo.isForceUpdate) View.VISIBLE else View.GONE
        binding.tvUpdateNewVersion.text = updateInfo.latestVersion
        binding.tvUpdateReleaseNotes.setHtmlText(updateInfo.releaseNote)
        // Without a message, the text view keeps its layout text.
        updateInfo.message?.let { binding.tvUpdateMessage.setHtmlText(it) }

        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setOnUpdateClickListener(listener: (View) -> Unit) {
        binding.btnUpdate.setOnClickListener { view -> onActionButtonClick(listener, view) }
    }

    fun setOnCancelClickListener(listener: (View) -> Unit) {
        binding.btnUpdateCancel.setOnClickListener { view -> onActionButtonClick(listener, view) }
    }

    /**
     * An indeterminate bar does not show the value set by setProgress, so turn this off before
     * reporting progress.
     */
    fun setIndeterminate(isIndeterminate: Boolean) {
        binding.pbUpdateIsLoading.isIndeterminate = isIndeterminate
    }

    fun setIsEnabledUpdateButton(isEnabled: Boolean) {
        binding.btnUpdate.isEnabled = isEnabled
    }

    /**
     * Gone rather than invisible, so the hidden bar takes no space in the layout.
     */
    fun setLoading(value: Boolean) {
        binding.pbUpdateIsLoading.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * The value shows only while setLoading(true) holds and the bar is not indeterminate.
     */
    fun setProgress(progress: Int) {
        binding.pbUpdateIsLoading.progress = progress
    }

    companion object {
        @JvmStatic
        fun onActionButtonClick(callback: (View) -> Unit, view: View) = callback(view)
    }
}
