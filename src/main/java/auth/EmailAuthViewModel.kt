/*
 * Keeps the email auth screen's selected page and a one-shot email event, and tracks the screen
 * view once it is created. setLogin publishes the login and moves positionState to the log-in
 * page.
 */
package auth

import app.auth.social2.AuthPage
import app.screen.BaseScreen
import app.util.asImmutableEvents
import app.util.createMutableState
import app.util.createSingleEventChannel

class EmailAuthViewModel(predefinedPageType: AuthPage) : BaseScreen() {
    override val screenName = "screen_auth_email"
    private val emailInput = createSingleEventChannel<String>()
    val emailFlow = emailInput.asImmutableEvents()

    val positionState = createMutableState(predefinedPageType.position)

    init {
        analytics.trackScreenEvent(screenName)
    }

    fun setLogin(login: String) {
        emailInput.compareAndSetValue(login)
        positionState.value = AuthPage.LOG_IN.position
    }
}
