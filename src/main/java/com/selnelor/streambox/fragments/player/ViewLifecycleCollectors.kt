package com.selnelor.streambox.fragments.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] with [block] each time [owner] reaches [minActiveState].
 */
suspend fun PlayerTvFragment.collectInViewLifecycle3(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<Triple<Int?, Any?, Long>>,
    block: suspend (Triple<Int?, Any?, Long>) -> Unit,
) {
    // Collection is cancelled when owner drops below minActiveState and restarted when it returns,
    // so block may see the flow's values again.
    owner.repeatOnLifecycle(minActiveState) {
        flow.collect { block(it) }
    }
}

/**
 * Collects [flow] into a [ViewLifecycleFlowCollector] each time [owner] reaches [minActiveState].
 */
suspend fun PlayerTvFragment.collectInViewLifecycle4(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<Triple<Any?, Any?, Any?>>,
) {
    owner.repeatOnLifecycle(minActiveState) {
        flow.collect(ViewLifecycleFlowCollector(this@collectInViewLifecycle4))
    }
}
