/*
 * Feeds each player state to a PlayerStateCollector bound to this fragment.
 */
package com.selnelor.streambox.fragments.player

import kotlinx.coroutines.flow.Flow

internal suspend fun PlayerTvFragment.collectPlayerStates(
    flow: Flow<PlayerViewModel.State>
) {
    flow.collect(PlayerStateCollector(this))
}
