/*
 * Asks the user to confirm leaving the app, using a TV layout on leanback devices and a phone
 * layout otherwise. The device type is fixed at construction, and exactly one of the two bindings
 * is inflated. Every later step picks its views from that binding. On TV, a key listener handles
 * back and left/right focus movement between the two buttons.
 */
package com.selnelor.streambox.ui

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selnelor.streambox.databinding.DialogExitConfirmBinding
import com.selnelor.streambox.databinding.DialogExitConfirmTvBinding

class ExitConfirmDialog(
    context: Context,
    private val onExit: () -> Unit
) : Dialog(context) {

    /**
     * True when the device reports the leanback (TV) feature.
     */
    private val isTV = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    private val binding: DialogExitConfirmBinding? =
        if (!isTV) DialogExitConfirmBinding.inflate(LayoutInflater.from(context)) else null
    private val tvBinding: DialogExitConfirmTvBinding? =
        if (isTV) DialogExitConfirmTvBinding.inflate(LayoutInflater.from(context)) else null

    init {
        // The `!!` operators rely on isTV having inflated exactly the binding that is dereferenced
        // here and below.
        setContentView(if (isTV) tvBinding!!.root else binding!!.root)

        // TV uses 60% of the screen width (1920 px gives 1152 px), and other devices use 80% (1080
        // px gives 864 px).
        window?.setLayout(
            if (isTV) (context.resources.displayMetrics.widthPixels * 0.6).toInt()
            else (context.resources.displayMetrics.widthPixels * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Back always cancels the dialog, but an outside touch closes it only off TV.
        setCancelable(true)
        setCanceledOnTouchOutside(!isTV)

        val btnCancel = if (isTV) tvBinding!!.btnCancel else binding!!.btnCancel
        val btnExit = if (isTV) tvBinding!!.btnExit else binding!!.btnExit

        btnCancel.setOnClickListener(ExitConfirmClickListener(this, 0))
        btnExit.setOnClickListener(ExitConfirmClickListener(this, 1))

        btnExit.requestFocus()

        if (isTV) {
            // Acts only on key-down events. Returning true consumes the key, while false,
            // including every key-up, leaves it to the dialog's default handling.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        // Dismisses the dialog directly without calling onExit.
                        KeyEvent.KEYCODE_BACK -> {
                            dismiss()
                            true
                        }
                        // Right moves focus to Exit and left moves it to Cancel, whatever
                        // currently has focus.
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            btnExit.requestFocus()
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            btnCancel.requestFocus()
                            true
                        }
                        else -> false
                    }
                } else false
            }
        }
    }

    companion object {
        @JvmStatic
        fun onCancelClicked(dialog: ExitConfirmDialog, layout: View) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onConfirmExitClicked(dialog: ExitConfirmDialog, layout: View) {
            dialog.dismiss()
            dialog.onExit()
        }
    }
}
