/*
 * Ties player-state collection to a lifecycle owner, restarting it each time the owner reaches
 * minActiveState.
 */
package com.selnelor.streambox.fragments.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun PlayerTvFragment.collectInViewLifecycle(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<PlayerViewModel.State>
) {
    // Suspends the caller until owner is destroyed, so launch it in its own coroutine.
    owner.repeatOnLifecycle(minActiveState) {
        collectPlayerStates(flow)
    }
}
