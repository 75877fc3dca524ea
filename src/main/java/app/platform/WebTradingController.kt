/*
 * Presenter contract for the web trading screen: the listener view reports page state and runs
 * scripts, and subclasses switch between loading and content display.
 */
package app.platform

import app.base.BaseScopedPresenter
import app.base.ProfileView

abstract class WebTradingController : BaseScopedPresenter<WebTradingController.Listener>() {
    interface Listener :
        ProfileView {
        fun isPageLoaded(): Boolean
        fun evaluateScript(script: String)
        fun isLoading(): Boolean
        fun isLoadFinished(): Boolean
    }

    abstract fun showContent()
    abstract fun showLoading()
    abstract fun hideLoading()
}
