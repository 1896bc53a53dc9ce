/*
 * Shows a caller-supplied message in a dialog with cancel and confirm buttons, sized to 80% of the
 * screen width. Cancel only dismisses. Confirm has no handler until setOnConfirmClickListener is
 * called; after that, a click runs the caller's listener and then dismisses the dialog.
 */
package com.selnelor.streambox.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selnelor.streambox.databinding.DialogSwitchProviderTvBinding

class SwitchProviderTvDialog(
    context: Context,
    message: CharSequence
) : Dialog(context) {

    /**
     * Inflated with no parent and attached to the dialog in init through setContentView.
     */
    private val binding = DialogSwitchProviderTvBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        binding.message.text = message

        // Make dialog narrow (80% of screen width)
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        binding.btnCancel.setOnClickListener(::dismissClick)

        // Focus the confirm button by default
        binding.btnConfirm.requestFocus()
    }

    private fun dismissClick(view: View) = dismiss()

    companion object {
        @JvmStatic
        fun confirmClick(listener: (View) -> Unit, dialog: SwitchProviderTvDialog, view: View) {
            // The listener runs before dismiss, so it executes while the dialog is still showing.
            listener(view)
            dialog.dismiss()
        }
    }

    /**
     * Calling this again replaces the earlier confirm handler, because a view holds one click
     * listener.
     */
    fun setOnConfirmClickListener(listener: (View) -> Unit) {
        binding.btnConfirm.setOnClickListener { view -> confirmClick(listener, this, view) }
    }
}
