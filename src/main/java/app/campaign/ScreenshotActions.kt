/*
 * Helpers for screenshot actions. Two builders each wrap a ResultHandler in a ScreenshotButton
 * with an ActionType, and requireActivity turns a missing current activity into an exception.
 */
package app.campaign

import android.app.Activity

object ScreenshotActions {
    @JvmStatic
    fun requireActivity(currentActivityHelper: CurrentActivityHelper): Activity {
        // Throws NullPointerException when the reference was never set or has been cleared.
        return currentActivityHelper.activity
            ?: throw NullPointerException("currentActivityHelper.activity is null")
    }

    @JvmStatic
    fun createAttachAction(screenshotFieldComponent: ResultHandler): ScreenshotButton =
        ScreenshotButton(ActionType.TYPE_ATTACH, screenshotFieldComponent)

    @JvmStatic
    fun createTakeAction(screenshotFieldComponent: ResultHandler): ScreenshotButton =
        ScreenshotButton(ActionType.TYPE_TAKE, screenshotFieldComponent)

    /**
     * Returns a new, empty, mutable list on each call.
     */
    fun createActionList(): ArrayList<ScreenshotButton> = arrayListOf()
}
