/*
 * Links a coroutine Deferred to a future built by CallbackToFutureAdapter.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter

import kotlinx.coroutines.Deferred

/**
 * Completes the adapter's completer once [deferred] finishes and hands back [returnValue].
 */
class a_2<T>(
    @JvmField val deferred: Deferred<T>,
    @JvmField val returnValue: Any?
) : CallbackToFutureAdapter.Resolver<T> {
    /**
     * Registers a handler that settles the completer when the deferred finishes. The returned
     * value only serves as the future's debug label.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<T>): Any? {
        deferred.invokeOnCompletion(`CoroutineAdapterKt$asListenableFuture$1$1`(completer, deferred))
        return returnValue
    }
}
