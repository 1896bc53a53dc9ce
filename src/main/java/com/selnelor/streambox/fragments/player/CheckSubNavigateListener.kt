/*
 * Click handler for the reminder dialog's sub action. It dismisses the dialog and navigates from
 * the player to the sub screen with true. It also pops the back stack down to the movie or tv_show
 * destination, chosen by the fragment's current video type.
 */
package com.selnelor.streambox.fragments.player

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.selnelor.streambox.R
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.ui.SubRemindTvDialog

class CheckSubNavigateListener(
    private val dialog: SubRemindTvDialog,
    private val video: PlayerTvFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        video.findNavController()
            .navigate(PlayerTvFragmentDirections.actionPlayerToSubInside(true),
                when (video.currentVideoType) {
                    is Video.Type.Movie -> navOptions {
                        popUpTo(R.id.movie) {
                            // With inclusive false, the movie or tv_show destination itself stays
                            // on the stack, so going back from the sub screen lands there rather
                            // than on the player.
                            inclusive = false
                        }
                    }
                    is Video.Type.Episode -> navOptions {
                        popUpTo(R.id.tv_show) {
                            inclusive = false
                        }
                    }
                })
    }
}
