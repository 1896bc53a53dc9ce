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
 * The mobile layout's update dialog, as [UpdateAppTvDialog]: the versions, the release notes, an
 * update button that keeps the dialog open for the download, and a cancel button (hidden for a
 * forced update).
 */
class UpdateAppMobileDialog(
    context: Context,
    updateInfo: UpdateInfo,
    val updateClicked: () -> Unit,
    val cancelClicked: () -> Unit,
) : Dialog(context) {
    private val binding = DialogUpdateAppMobileBinding.inflate(LayoutInflater.from(context))

    companion object {
        @JvmStatic
        fun onActionButtonClick(listener: (View) -> Unit, view: View) = listener(view)
    }

    init {
        setContentView(binding.root)

        binding.tvUpdateCurrentVersion.text = BuildConfig.VERSION_NAME
        binding.btnUpdateCancel.visibility = if (!updateInfo.isForceUpdate) View.VISIBLE else View.GONE
        binding.tvUpdateNewVersion.text = updateInfo.latestVersion
        binding.tvUpdateReleaseNotes.setHtmlText(updateInfo.releaseNote)
        updateInfo.message?.let { binding.tvUpdateMessage.setHtmlText(it) }

        binding.btnUpdate.setOnClickListener(FunctionCallbackClickListener(2) { _: View -> updateClicked() })
        binding.btnUpdateCancel.setOnClickListener(FunctionCallbackClickListener(2) { _: View ->
            cancelClicked()
            dismiss()
        })

        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun isLoading() = binding.pbUpdateIsLoading.visibility == View.VISIBLE

    fun setIsEnabledUpdateButton(isEnabled: Boolean) {
        binding.btnUpdate.isEnabled = isEnabled
    }

    fun setLoading(value: Boolean) {
        binding.pbUpdateIsLoading.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setProgress(progress: Int) {
        binding.pbUpdateIsLoading.progress = progress
    }
}
