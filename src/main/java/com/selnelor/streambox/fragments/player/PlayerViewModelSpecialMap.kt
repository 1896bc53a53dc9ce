/*
 * Adapts a Flow of SubInfo into a Flow of Boolean. Each collect subscribes upstream through
 * PlayerViewModelSpecialMapCollector, which emits every value's isExpired flag.
 */
package com.selnelor.streambox.fragments.player

import com.selnelor.streambox.models.SubInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayerViewModelSpecialMap(
    private val flow: Flow<SubInfo>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(PlayerViewModelSpecialMapCollector(collector))
    }
}
