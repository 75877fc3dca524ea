/*
 * Fetches web trading scripts from a repository when the view attaches, then injects them into the
 * view's page in step with its loading callbacks. showLoading defines init and redesign from the
 * fetched scripts, hideLoading calls init, and showContent calls redesign. Each callback does
 * nothing while no scripts are held, so dispatchPageEvents replays the states the view reached
 * before the fetch finished. Script work runs through launchOnScope, and clearView cancels all
 * jobs.
 */
package app.platform

import analytics.Analytics
import analytics.TradingEvent
import app.core.ErrorReporter
import app.support.DefaultCoroutineSupport
import com.lanrevex.domain.trade.model.WebTradingScripts
import domain.trade.scripts.WebTradingScriptsRepository

class WebViewMt5TradingPresenter(
    private val logger: ErrorReporter,
    private val scriptsRepository: WebTradingScriptsRepository
) : WebTradingController() {

    private var tradingScripts: WebTradingScripts? = null

    private val coroutineSupport = DefaultCoroutineSupport()

    /**
     * Built once on first read; the !! holds because showLoading, its only reader, checks
     * tradingScripts for null first.
     */
    private val initScriptText by lazy {
        val scripts = tradingScripts!!
        "var init = ${scripts.init};" + "var redesign = ${scripts.redesign};"
    }

    private val initCall = "init();"
    private val redesignCall = "redesign();"

    override fun clearView() {
        super.clearView()
        cancelAllJobs()
    }

    override fun onViewAttached() {
        launchOnScope {
            try {
                // Calls update() and then reads state; a null state skips the page calls and the
                // success event.
                tradingScripts = scriptsRepository.run { update(); state }
                if (tradingScripts != null) {
                    dispatchPageEvents()
                    Analytics.track(TradingEvent.Mt5ScriptLoadSuccess)
                }
            } catch (e: Exception) {
                logger.reportError(e)
                Analytics.track(TradingEvent.Mt5ScriptLoadFail)
            }
        }
    }

    override fun hideLoading() {
        if(tradingScripts != null) {
            launchOnScope {
                view?.evaluateScript(initCall)
            }
        }
    }

    override fun showContent() {
        if (tradingScripts != null) {
            launchOnScope {
                view?.evaluateScript(redesignCall)
            }
            // Tracked right away, before the launched script call has run.
            Analytics.track(TradingEvent.Mt5ShowSuccess)
        }
    }

    override fun showLoading() {
        if(tradingScripts != null) {
            launchOnScope {
                view?.evaluateScript(initScriptText)
            }
        }
    }

    // Replays the page states the view has already reached once the scripts are available.
    private fun dispatchPageEvents() {
        // showLoading is requested first so init and redesign get defined before hideLoading and
        // showContent call them.
        if (view?.isLoading() == true || view?.isPageLoaded() == true || view?.isLoadFinished() == true) {
            showLoading()
        }

        if (view?.isPageLoaded() == true) {
            hideLoading()
        }

        if (view?.isLoadFinished() == true) {
            showContent()
        }
    }
}
