/*
 * Collects the Boolean flow into a new CheckRSubCollector each time the owner's lifecycle reaches
 * state, and cancels it when the lifecycle drops below. collectRSub suspends until the lifecycle
 * is destroyed.
 */
package com.selnelor.streambox.fragments.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class CheckRSubRepeater(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Boolean>,
    private val video: PlayerTvFragment
) {
    suspend fun collectRSub() {
        owner.repeatOnLifecycle(state) {
            flow.collect(CheckRSubCollector(video))
        }
    }
}
