/*
 * Shows a blocking error dialog on TV that can only be left through its Exit button. The button
 * runs the caller's onExitClickListener and then dismisses the dialog. Back and outside touches
 * are disabled, so the callback is the only way out.
 */
package com.selnelor.streambox.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.selnelor.streambox.databinding.DialogErrorExitTvBinding

class ErrorExitTvDialog(
    context: Context,
    val onExitClickListener: () -> Unit
) : Dialog(context) {
    private val binding = DialogErrorExitTvBinding.inflate(LayoutInflater.from(context))

    companion object {
        // Runs the caller's callback before dismissing, so the callback acts while the dialog is
        // still showing.
        private fun onExitClicked(dialog: ErrorExitTvDialog, exitLayout: View) {
            dialog.onExitClickListener()
            dialog.dismiss()
        }
    }

    init {
        setContentView(binding.root)
        // Width is 80% of the screen width, for example 1920 px gives 1536 px.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
        // With both of these set to false, neither the back key nor a touch outside closes the
        // dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Gives the Exit button initial focus so a D-pad can press it at once.
        binding.btnExit.requestFocus()
        binding.btnExit.setOnClickListener { view -> onExitClicked(this, view) }
    }
}
