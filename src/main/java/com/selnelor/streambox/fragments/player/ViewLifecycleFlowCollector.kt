package com.selnelor.streambox.fragments.player

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

/** Shows the next button only when the next episode (second) is set and its id (third) is a non-empty text. */
internal class ViewLifecycleFlowCollector(
    private val fragment: PlayerTvFragment,
) : FlowCollector<Triple<Any?, Any?, Any?>> {
    override suspend fun emit(value: Triple<Any?, Any?, Any?>) {
        with(value) {
            with(fragment) {
                // third must be null or a CharSequence, or the cast throws; null or empty text
                // hides the button.
                binding.pvPlayer.getController().btnExoNext.isVisible =
                    second != null && !(third as CharSequence?).isNullOrEmpty()
            }
        }
    }
}
