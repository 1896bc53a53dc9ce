package com.selnelor.streambox.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.DialogSubRemindTvBinding

/**
 * Reminder that the subscription is unpaid: a subscribe button and a cancel button, each doing
 * what the screen that shows it sets. Back and outside touches do not close it, so one of the two
 * buttons decides.
 */
class SubRemindTvDialog(context: Context) : Dialog(context) {

    private val binding = DialogSubRemindTvBinding.inflate(LayoutInflater.from(context))

    companion object {
        @JvmStatic
        fun onPrimaryButtonClick(listener: (View) -> Unit, view: View) = listener(view)

        @JvmStatic
        fun onSecondaryButtonClick(listener: (View) -> Unit, view: View) = listener(view)
    }

    init {
        setContentView(binding.root)

        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.btnSub.requestFocus()
    }

    /**
     * The shorter text, for a reminder shown before playback starts.
     */
    fun setBackupTextView() {
        binding.message.setText(R.string.sub_remind_content_backup)
    }

    fun setOnSubClickListener(listener: (View) -> Unit) {
        binding.btnSub.setOnClickListener(FunctionCallbackClickListener(0, listener))
    }

    fun setOnCancelClickListener(listener: (View) -> Unit) {
        binding.btnCancel.setOnClickListener(FunctionCallbackClickListener(1, listener))
    }
}
