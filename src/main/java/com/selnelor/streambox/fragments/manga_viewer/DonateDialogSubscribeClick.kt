/*
 * Click handler that closes the subscription reminder dialog and opens the sub_inside destination
 * with isInside set to true.
 */
package com.selnelor.streambox.fragments.manga_viewer

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.selnelor.streambox.R
import com.selnelor.streambox.ui.SubRemindTvDialog

internal class DonateDialogSubscribeClick(
    private val dialog: SubRemindTvDialog,
    private val fragment: MangaViewerTvFragment
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        dialog.dismiss()
        // Cleared before navigating, so the fragment keeps no reference to the dismissed dialog.
        fragment.subRemindDialog = null
        val action = R.id.sub_inside
        val args = Bundle().apply {
            putBoolean("isInside", true)
        }
        fragment.findNavController().navigate(action, args)
    }
}
