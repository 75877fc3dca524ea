/*
 * Screen model for the launch screen that only reports analytics under one screen name. It logs a
 * screen view when it is built, and a button click from each of its two handlers.
 */
package app.launch

import app.screen.BaseScreen
import app.util2.ElementType
import app.util2.InteractionEvent

class LaunchScreenViewModel : BaseScreen() {

    override val screenName = "launch_screen"

    init {
        // Runs once per instance, so each new view model logs one screen view.
        analytics.trackScreenEvent(screenName)
    }

    fun onSignUpClicked() {
        analytics.trackUiEvent(
            screenName = screenName,
            action = InteractionEvent.CLICK,
            viewType = ElementType.BUTTON,
            viewName = "launch_screen_sign_up"
        )
    }

    fun onLogInClicked() {
        analytics.trackUiEvent(
            screenName = screenName,
            action = InteractionEvent.CLICK,
            viewType = ElementType.BUTTON,
            viewName = "launch_screen_log_in"
        )
    }
}
