package auth

import com.lanrevex.screens.AppActivity
import kotlin.reflect.safeCast

/**
 * Handles navigation when authentication flow should be closed.
 *
 * If the base activity is an [AppActivity], its content fragment is updated: the parent fragment is used
 * if it is an [EmailAuthFragment], otherwise the current fragment. Afterwards the navigation visibility
 * is set with its default value, and the session that the flow made loads.
 */
internal fun BaseAuthFragment<*, *>.closeAuthFlow() {
    // Does nothing when baseActivity is null or not an AppActivity.
    AppActivity::class.safeCast(baseActivity)?.run {
        // A page inside EmailAuthFragment passes its host, so the whole tabbed screen is handed
        // over, not just the page.
        setContentFragment(parentFragment as? EmailAuthFragment ?: this@closeAuthFlow)
        setNavigationVisible()
        // The session the flow made loads: the profile, the accounts and the home screen
        onSignedIn()
    }
}
