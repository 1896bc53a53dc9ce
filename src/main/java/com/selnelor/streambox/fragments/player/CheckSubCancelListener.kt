/*
 * Click handler for the reminder dialog's cancel action: it dismisses the dialog, then navigates
 * up from the player fragment, as the collector's inline cancel listener does.
 */
package com.selnelor.streambox.fragments.player

import android.view.View
import androidx.navigation.fragment.findNavController
import com.selnelor.streambox.ui.SubRemindTvDialog

class CheckSubCancelListener(
    private val dialog: SubRemindTvDialog,
    private val video: PlayerTvFragment
) :
    (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        video.findNavController().navigateUp()

    }
}
