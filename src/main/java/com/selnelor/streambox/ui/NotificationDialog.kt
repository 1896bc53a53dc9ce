/*
 * Shows a notification's title and HTML content in a plain dialog sized for a TV screen, with
 * focus on the OK button.
 */
package com.selnelor.streambox.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.selnelor.streambox.databinding.DialogNotificationBinding
import com.selnelor.streambox.models.NotificationInfo
import com.selnelor.streambox.utils.setHtmlText

/** The app's notification (title and content from its API) on TV; OK closes it. */
class NotificationDialog(context: Context, notificationInfo: NotificationInfo) : Dialog(context) {
    private val binding = DialogNotificationBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.title.text = notificationInfo.title
        binding.content.setHtmlText(notificationInfo.content)
        binding.btnOk.setOnClickListener { dismiss() }
        // Width is 60% of the screen width in pixels, so 1920 gives 1152; the height wraps the
        // content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.6).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Focus starts on OK, so the remote's select key closes the dialog at once.
        binding.btnOk.requestFocus()
    }
}
