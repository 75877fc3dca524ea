/*
 * Connects a screen's lifecycle to a ScreenTracker. Each entry point builds a token for the
 * screen, then attaches an observer that calls onScreenEntered on resume and onScreenLeft on
 * pause. A fragment follows its view lifecycle and gets a token unique to that instance. An
 * AppActivity follows its own lifecycle and shares one fixed token. The observer removes itself on
 * destroy, so each registration lasts for one lifecycle.
 */
package com.lanrevex.trading

import android.util.Base64
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lanrevex.screens.AppActivity
import app.trading.socket2.ScreenTracker

fun Fragment.registerFragmentLifecycle(lifecycleHandler: ScreenTracker) {
    // The token is the class name plus the hash code in hex: a hash of 255 adds the suffix "ff".
    // Base64 with NO_WRAP keeps the token on a single line, with no trailing newline.
    val screenToken =
        String(
            Base64.encode(
                "${this::class.java.name}${hashCode().toString(16)}".toByteArray(),
                Base64.NO_WRAP,
            ),
        )
    registerScreen(lifecycleHandler, screenToken)
    // viewLifecycleOwner exists only between onCreateView and onDestroyView, so call this after
    // the view is created. The observer then stops when the view is destroyed, even if the
    // fragment lives on.
    observeLifecycle(viewLifecycleOwner.lifecycle, lifecycleHandler, screenToken)
}

private fun observeLifecycle(
    lifecycle: Lifecycle,
    lifecycleHandler: ScreenTracker,
    screenToken: String,
) {
    val observer =
        object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            // Resume and pause always come in pairs, so the tracker sees the screen entered and
            // then left for each visible period.
            override fun onResume(owner: LifecycleOwner) {
                lifecycleHandler.onScreenEntered(screenToken)
            }

            override fun onPause(owner: LifecycleOwner) {
                lifecycleHandler.onScreenLeft(screenToken)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Removing the observer here means a lifecycle that is created again needs a fresh
                // registration.
                lifecycle.removeObserver(this)
            }
        }
    lifecycle.addObserver(observer)
}

private fun Any.registerScreen(
    lifecycleHandler: ScreenTracker,
    screenToken: String,
) {
}

/** The same registration, for callers that name the fragment. */
@JvmName("registerFragmentLifecycleOf")
fun registerFragmentLifecycle(fragment: Fragment, lifecycleHandler: ScreenTracker) =
    fragment.registerFragmentLifecycle(lifecycleHandler)

fun AppActivity.registerAppLifecycle(lifecycleHandler: ScreenTracker) {
    // Every AppActivity reports under this one token, so the tracker cannot tell them apart.
    val screenToken = "<app>"
    registerScreen(lifecycleHandler, screenToken)
    val lifecycle = lifecycle
    observeLifecycle(lifecycle, lifecycleHandler, screenToken)
}
