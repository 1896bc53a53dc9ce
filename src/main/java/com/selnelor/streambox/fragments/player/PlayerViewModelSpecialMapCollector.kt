/*
 * Downstream side of PlayerViewModelSpecialMap: for each SubInfo received, it emits that value's
 * isExpired flag to the wrapped collector, in order.
 */
package com.selnelor.streambox.fragments.player

import com.selnelor.streambox.models.SubInfo

import kotlinx.coroutines.flow.FlowCollector

class PlayerViewModelSpecialMapCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<SubInfo> {
    override suspend fun emit(value: SubInfo) {
        collector.emit(value.isExpired)
    }
}
