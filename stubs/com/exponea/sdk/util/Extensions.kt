// Part of the Exponea SDK stand-in (see com.exponea.sdk.Exponea): the helpers the app's activities use.
package com.exponea.sdk.util

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** True for a VIEW intent whose data URL has the given scheme. */
fun Intent.isViewUrlIntent(scheme: String): Boolean =
    action == Intent.ACTION_VIEW && data?.scheme == scheme

/** True while the activity is resumed (by its lifecycle where it has one). */
fun Activity.isResumedActivity(): Boolean =
    if (this is LifecycleOwner) lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    else !isFinishing && hasWindowFocus()
