/*
 * Keeps a weak reference to an activity and serves it as a delegated property of YoHeImpl.
 * Constructing it injects context into the tracker and then registers an ActivityLifecycleTracker,
 * built from it, with the application.
 */
package app.campaign

import android.app.Activity
import android.app.Application

import java.lang.ref.WeakReference

import kotlin.reflect.KProperty

/**
 * Tracks the current [Activity] through the application's lifecycle callbacks.
 */
class ActivityTracker(
    val initializer: () -> CampaignSession?
) {

    lateinit var application: Application
    var activity: WeakReference<Activity>? = null

    operator fun getValue(ref: YoHeImpl, property: KProperty<*>): WeakReference<Activity>? =
        activity

    init {
        val callbacks = ActivityLifecycleTracker(this)
        // application is lateinit, so it must be assigned by this point; reading it unset on the
        // next line throws.
        YoHeSdk.get().injectContext(this)
        application.registerActivityLifecycleCallbacks(callbacks)
    }
}
