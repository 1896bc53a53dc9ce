/*
 * Click handler that closes the subscription reminder dialog and leaves the viewer by navigating
 * up.
 */
package com.selnelor.streambox.fragments.manga_viewer

import android.view.View
import androidx.navigation.fragment.findNavController
import com.selnelor.streambox.ui.SubRemindTvDialog

internal class DonateDialogDismissClick(
    private val dialog: SubRemindTvDialog,
    private val fragment: MangaViewerTvFragment
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        dialog.dismiss()
        // Clearing the field drops the fragment's reference to the dismissed dialog.
        fragment.subRemindDialog = null
        fragment.findNavController().navigateUp()
    }
}
