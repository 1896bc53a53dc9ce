/*
 * Implements many single-method callback interfaces in one class, so one instance can serve a
 * media extractor seeker, a transport scheduler, Firebase task chains, an HTML node traversal, a
 * DNS resolver and several UI listeners. Each override casts target to the type its interface
 * expects and forwards the call, usually to a static helper that gets target plus the callback's
 * arguments. Where one interface is shared, a when on id picks the branch, and the last branch
 * takes every id not listed. The creator must therefore pair each id with a target of the matching
 * type, or the cast throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.media3.extractor.flac

import android.graphics.Canvas
import android.net.Uri
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.util.Util
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.selnelor.streambox.fragments.player.PlayerMobileFragment
import com.selnelor.streambox.fragments.player.PlayerTvFragment

import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.text.Charsets

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.tasks.TasksKt

import okhttp3.AsyncDns
import okhttp3.Call
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.internal._UtilJvmKt

import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.NodeFilter
import org.jsoup.select.NodeVisitor
import org.jsoup.select.b_2
import org.jsoup.select.c

/**
 * Shared callback holder: [target] is the object each callback works on, and [id] picks the
 * behaviour where one interface serves several kinds of target.
 */
class a_2(
    @JvmField val target: Any,
    @JvmField val id: Int
) : BinarySearchSeeker.SeekTimestampConverter, SynchronizationGuard.CriticalSection<Any?>, AccessibilityViewCommand, CanvasCompat.CanvasOperation, Deferred.DeferredHandler<Any>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, Transformer<SessionEvent, ByteArray>, ActivityResultCallback<Uri?>, NavigationBarView.OnItemSelectedListener, OnCompleteListener<Any?>, Dns, EventListener.Factory, NodeVisitor, NodeFilter {
    /**
     * Maps a time in microseconds to a sample index by multiplying by the sample rate, dividing by
     * one million and clamping to 0..totalSamples-1. Example at 44100 Hz: 2,000,000 µs gives
     * 88,200, which is kept if the stream has more samples than that, while a time past the end
     * becomes the last sample index.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val streamMetadata = target as FlacStreamMetadata
        return Util.constrainValue(timeUs * streamMetadata.sampleRate / 1000000L, 0L, streamMetadata.totalSamples - 1L)
    }

    /**
     * Encodes the event to a JSON string with the sessions encoder, then returns that string as
     * UTF-8 bytes for the transport.
     */
    override fun apply(event: SessionEvent): ByteArray {
        val json = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        return json.toByteArray(Charsets.UTF_8)
    }

    /**
     * The same EventListener target is handed to _UtilJvmKt.b along with each new call.
     */
    override fun create(call: Call): EventListener = _UtilJvmKt.b(target as EventListener, call)

    /**
     * Runs inside the synchronization guard, and id chooses the store or scheduler target. Id 2
     * and the default branch return null because they are used only for their side effects.
     */
    override fun execute(): Any? {
        when (id) {
            1 -> {
                return (target as ClientHealthMetricsStore).g()
            }
            2 -> {
                (target as Uploader).i.b()
                return null
            }
            3 -> {
                return (target as EventStore).d()
            }
            else -> {
                // Any id other than 1 to 3 lands here, so target must be a WorkInitializer; each
                // context from b.r() is passed to c.a with 1.
                val workInitializer = target as WorkInitializer
                for (context in workInitializer.b.r() as Iterable<TransportContext>) {
                    workInitializer.c.a(context, 1)
                }
                return null
            }
        }
    }

    /**
     * Runs once the deferred dependency becomes available. Id 8 stores the provided native
     * component in the proxy's b, and any other id subscribes the listener target for the
     * "firebase" namespace.
     */
    override fun handle(provider: Provider<Any>) {
        when (id) {
            8 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                Logger.b.a(3)
                proxy.b.set(provider.get() as CrashlyticsNativeComponent)
                return
            }
            else -> {
                (provider.get() as FirebaseRemoteConfigInterop)
                    .registerRolloutsStateSubscriber("firebase", target as CrashlyticsRemoteConfigListener)
                Logger.b.a(3)
                return
            }
        }
    }

    /**
     * The FilterResult from Element.a, computed from the AtomicBoolean target and the node, steers
     * the traversal.
     */
    override fun head_2(node: Node, depth: Int): NodeFilter.FilterResult = Element.a(target as AtomicBoolean, node, depth)

    /**
     * The AsyncDns array in target is shared by every lookup.
     */
    override fun lookup(hostname: String): List<InetAddress> = AsyncDns.Companion.a(target as Array<AsyncDns>, hostname)

    /**
     * The Uri is nullable, so both fragment handlers must accept null. Id 17 goes to the mobile
     * player and every other id to the TV player.
     */
    override fun onActivityResult(uri: Uri?) {
        when (id) {
            17 -> {
                PlayerMobileFragment.onUriResult(target as PlayerMobileFragment, uri)
                return
            }
            else -> {
                PlayerTvFragment.onUriResult(target as PlayerTvFragment, uri)
                return
            }
        }
    }

    /**
     * Bridges a finished Play Services task into the coroutine deferred target.
     */
    override fun onComplete(task: Task<Any?>) {
        TasksKt.a(target as CompletableDeferred<Any?>, task)
    }

    /**
     * The Boolean from NavigationUI tells the bar whether to show the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        NavigationUI.onNavDestinationSelected(item, target as NavController)

    /**
     * Ignores the view and the arguments and returns the result of c() on the drag handle target.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        BottomSheetDragHandleView.q
        return (target as BottomSheetDragHandleView).c()
    }

    override fun run(canvas: Canvas) {
        when (id) {
            6 -> {
                MaskableFrameLayout.a(target as MaskableFrameLayout, canvas)
                return
            }
            else -> {
                NavigationView.d(target as NavigationView, canvas)
                return
            }
        }
    }

    /**
     * Passes this callback itself, not target, to the helper.
     */
    override fun tail_2(node: Node, depth: Int): NodeFilter.FilterResult = b_2.a(this, node, depth)

    /**
     * Casts the previous task's result to a nullable ConfigContainer and lets ConfigFetchHandler.b
     * build the next Task from it and the FetchResponse target.
     */
    override fun then(result: Any?): Task<Any?> =
        ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer?) as Task<Any?>

    /**
     * The same StringBuilder target receives every node of the traversal.
     */
    override fun head(node: Node, depth: Int) {
        Element.c(target as StringBuilder, node, depth)
    }

    override fun tail(node: Node, depth: Int) {
        c.a(this, node, depth)
    }

    /**
     * Runs after a task completes. Ids 10 to 13 choose the Crashlytics targets, and any other id
     * treats target as a Task and passes both tasks to FirebaseRemoteConfig.c.
     */
    override fun then(task: Task<Any?>): Any? {
        when (id) {
            10 -> {
                return SessionReportingCoordinator.a(target as SessionReportingCoordinator, task)
            }
            11 -> {
                return Utils.a(target as CountDownLatch, task)
            }
            12 -> {
                return CrashlyticsWorker.c(target as Runnable, task)
            }
            13 -> {
                return CrashlyticsWorker.d(target as SuccessContinuation<*, *>, task)
            }
            else -> {
                return FirebaseRemoteConfig.c(target as Task<*>, task)
            }
        }
    }
}
