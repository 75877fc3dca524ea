/*
 * Shows a styled Snackbar either on a given view or on the current activity's content view. The
 * view extension maps a ToastDuration to a Snackbar length and an optional timer flow. It then
 * recolors the message, caps it at five lines, attaches an action that hands the snackbar to a
 * callback, and starts a coroutine that dismisses timed snackbars. The other three functions all
 * lead into it, and the WithOk variants pass SnackbarDismisser so the button just closes the
 * snackbar.
 */
package app.util2

import android.view.View
import android.widget.TextView
import app.resources2.DimenIds
import app.resources2.ResourceIds2
import com.google.android.material.snackbar.Snackbar
import com.lanrevex.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

fun View.showSnapMessage(message: String, duration: ToastDuration = ToastDuration.DEFAULT, callback: ((Snackbar)-> Unit)?, buttonText: String? = null) {
    val length: Int
    val timer: Flow<Int>?
    when (duration) {
        ToastDuration.DEFAULT -> {
            length = Snackbar.LENGTH_LONG
            timer = null
        }

        // LONG uses an indefinite snackbar plus a timer flow, so its visible time is set by that
        // flow rather than by Snackbar's own lengths.
        ToastDuration.LONG -> {
            length = Snackbar.LENGTH_INDEFINITE
            timer = Timer2.countdown(5)
        }

        ToastDuration.INDEFINITE -> {
            length = Snackbar.LENGTH_INDEFINITE
            timer = null
        }
    }

    val snackBar = Snackbar.make(this, message, length)
    val rootView = snackBar.view
    // The !! throws if the Material layout has no snackbar_text view.
    val textView = rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
    val textColor = textView.getColorCompat(DimenIds.snackbar_text_color)
    textView.setTextColor(textColor)
    textView.setMaxLines(5)

    // Without a callback no action button is added, so an INDEFINITE snackbar then has neither a
    // button nor a timer to close it.
    if (callback != null) {
        snackBar.setActionTextColor(textView.getColorCompat(DimenIds.snackbar_text_color))
        // A null buttonText falls back to the ResourceIds2.dismiss label. Either way the callback
        // receives this snackbar, so it can dismiss it.
        if (buttonText == null) {
            snackBar.setAction(ResourceIds2.dismiss) {
                callback(snackBar)
            }
        } else {
            snackBar.setAction(buttonText) {
                callback(snackBar)
            }
        }
    }

    // Dismisses the indefinite snackbar once the timer flow completes
    if (timer != null) {
        // collect() runs the flow to its end, and onCompletion also runs on cancellation or error,
        // so dismissal happens in each of those cases, on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            timer.onCompletion {
                snackBar.dismiss()
            }.collect()
        }
    }

    snackBar.show()
}

/**
 * hasOkButton true adds a dismiss-labelled action that closes the snackbar, while false adds no
 * action. buttonText stays null.
 */
fun View.showSnackbarWithOk(message: String, duration: ToastDuration = ToastDuration.DEFAULT, hasOkButton: Boolean = false) {
    this.showSnapMessage(
        message,
        duration,
        if (hasOkButton) SnackbarDismisser else null,
    )
}

/**
 * Here buttonText comes before duration, unlike the View extension, so the arguments are reordered
 * when passed through. Nothing is shown if there is no current activity or no content view.
 */
fun showSnapMessage(message: String, buttonText: String? = null, duration: ToastDuration = ToastDuration.DEFAULT, callback: ((Snackbar)-> Unit)?) {
    val activity = App.currentActivity()
    if (activity != null) {
        val uiView = UiUtils.findContentView(activity)
        uiView?.showSnapMessage(message, duration, callback, buttonText)
    }
}

/**
 * Uses the same activity and content-view lookup as above, then delegates to showSnackbarWithOk.
 */
fun showSnapMessageWithOk(message: String, duration: ToastDuration = ToastDuration.DEFAULT, hasOkButton: Boolean = false) {
    val activity = App.currentActivity()
    if (activity != null) {
        val uiView = UiUtils.findContentView(activity)
        uiView?.showSnackbarWithOk(message, duration, hasOkButton)
    }
}
