package app.campaign

import android.graphics.Bitmap

/**
 * Takes a screenshot for the screenshot field: hides the form, lets the user capture the screen
 * under the screenshot dialog, and shows the form again once that dialog is cancelled, with or
 * without a capture.
 */
class SessionManager(private val screenshotDialog: ScreenshotDialog2, private val form: BaseForm) {

    fun take(callback: (Bitmap) -> Unit) {
        form.onFormShown()
        screenshotDialog.setOnCancelListener { form.onFormUpdated() }
        screenshotDialog.startCapture(callback)
    }
}
