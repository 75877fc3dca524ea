/*
 * Creates a trading account and loads what the create-account screen shows. On attach,
 * initRefactoringApi fetches demo contests when the view is a DemoContestView, otherwise trading
 * account info. createAccount first sets a contest nickname when the cached profile's nickname is
 * empty, then creates the account. Each created account refreshes the accounts store and selects
 * the matching entry before the view is told. Requests run inside launchIO, view calls are wrapped
 * in launchOnScope, and a progress indicator is shown around each request.
 */
package accountcreation

import accountcreation2.DemoContestView
import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.Log
import android.view.View
import app.base.BaseScopedPresenter
import app.base.ProfileView
import app.di.DataManager
import app.tradingaccount.TradingAccountsStore
import app.util2.PlatformResources
import app.util2.UiUtils
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.CreateAccount
import com.lanrevex.model.InfoItem
import com.lanrevex.network.api.models.trading_accounts.Platform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.first

class CreateAccountPresenter(
    private val dataManager: DataManager,
    private val accountRepository: TradingAccountsStore,
    private val baseApi: ApiHelper
) : BaseScopedPresenter<CreateAccountPresenter.CreateAccountView?>() {

    interface CreateAccountView : ProfileView {
        fun onAccountCreated(account: CreateAccount)

        fun showTradingAccountInfo(its: List<InfoItem>, virtualCurrencyQuote: Double?, virtualCurrency: String?)

    }

    override fun onViewAttached() {
        initRefactoringApi()
    }

    private fun onError(throwable: Throwable) {
        view?.onError(throwable)
    }

    /**
     * Converts 125 dp to pixels and adds 95 dp only when the flag is exactly false; null and true
     * both give the base height. At density 2.0 the result is 250, or 250 + 190 = 440 when false.
     */
    fun calculateRowHeight(haveContestNickname: Boolean?): Int {
        val density: Float = Resources.getSystem().displayMetrics.density
        var totalPixels = (125 * density).toInt()

        if (haveContestNickname == false) {
            totalPixels += (95 * density).toInt()
        }
        return totalPixels
    }

    @SuppressLint("CheckResult")
    fun createAccount(context: View?, user: CreateAccount) {
        Log.d("SelectedPlatform", user.toString())
        val cachedProfile = dataManager.cachedUserProfile
        // Taken only when the profile is cached and its nickname is empty; a null profile or null
        // nickname uses the plain creation branch.
        if (cachedProfile?.contestNickname?.isEmpty() == true){
            launchIO {
                launchOnScope { view?.setProgressVisible(true)  }
                try {
                    // getOrThrow turns a failed nickname change into a jump to the catch block, so
                    // the account is not created and the error is shown on the given View rather
                    // than through view.onError.
                    baseApi.changeContestNickname(user.contestNickname.toString())
                        .getOrThrow()

                    baseApi.createAccount(user)
                        .collect { account ->
                            launchOnScope {
                                updateSelectedAccount(account)
                                view?.onAccountCreated(account)
                            }
                        }
                } catch (e: Throwable) {
                    launchOnScope {
                        context?.let {
                            UiUtils.showThrowableError(it, e)
                        }
                    }
                }
                // Runs after the try/catch, so progress is hidden whether creation succeeded or
                // failed.
                launchOnScope { view?.setProgressVisible(false) }
            }
        }else {
            launchIO {
                try {
                    baseApi.createAccount(user)
                        .flowOn(Dispatchers.IO)
                        .onStart {
                            // Because flowOn only affects operators above it, createAccount runs
                            // on IO while onStart and catch run on Main. catch handles only
                            // upstream errors; the outer try covers failures during collect.
                            view?.setProgressVisible(true)
                        }.catch {
                            view?.setProgressVisible(false)
                            onError(it)
                        }.flowOn(Dispatchers.Main)
                        .collect { account ->
                            launchOnScope {
                                updateSelectedAccount(account)
                                view?.onAccountCreated(account)
                            }
                        }
                } catch (e: Throwable) {
                    launchOnScope {
                        view?.setProgressVisible(false)
                        onError(e)
                    }
                }
            }
        }
    }



    /**
     * Returns the platform's icon resource from getPlatformIconRes(false), not a position; null
     * input returns 0.
     */
    fun getPlatformIndex(value: String?): Int {
        if (value == null) {
            return 0
        }

        val platform = Platform.from(value)

        return with(PlatformResources) { platform.getPlatformIconRes(false) }
    }

    /**
     * Loads the demo contests for a contest view, otherwise the trading account info.
     */
    @SuppressLint("CheckResult")
    fun initRefactoringApi() {
        // Copied to a local so the smart cast to DemoContestView holds and every later lambda uses
        // the same view instance.
        val createAccountView = view
        if (createAccountView is DemoContestView) {
            launchIO {
                launchOnScope { createAccountView.setProgressVisible(true)  }
                try {
                    try {
                        val accountsResult = baseApi.getDemoContest()
                        launchOnScope {
                            if (accountsResult.isSuccess) {
                                val accounts = accountsResult.getOrNull() ?: arrayListOf()
                                // An empty list shows the no-contests state and is still passed on
                                // to showDemoContests.
                                if (accounts.isEmpty()) {
                                    createAccountView.showNoDemoContests()
                                }
                                createAccountView.showDemoContests(accounts)
                            } else {
                                // A failure that carries no exception is reported as a generic
                                // "Unknown error".
                                onError(accountsResult.exceptionOrNull() ?: Exception("Unknown error"))
                            }
                        }
                    } catch (t: Exception) {
                        launchOnScope { onError(t) }
                    }
                } finally {
                    // The finally block hides progress even when the request or result handling
                    // throws.
                    launchOnScope { createAccountView.setProgressVisible(false) }
                }
            }
        } else {
            launchIO {
                launchOnScope {  view?.setProgressVisible(true) }
                val tradingAccountInfoResult = baseApi.tradingAccountInfo()

                if (tradingAccountInfoResult.isSuccess) {
                    val res = tradingAccountInfoResult.getOrThrow()
                    launchOnScope {
                        // Sorts by descending platform name length, so longer names come first.
                        view?.showTradingAccountInfo(res.info.sortedBy { -it.platform!!.length },
                            res.virtualCurrencyQuote, res.virtualCurrency)
                    }
                }
                // Only one of the two branches applies, since a Result holds either a value or an
                // exception.
                tradingAccountInfoResult.exceptionOrNull()?.let {
                    launchOnScope {
                        onError(it)
                    }
                }
                launchOnScope {  view?.setProgressVisible(false) }
            }
        }
    }

    /**
     * Runs on its own launchIO, separate from the creation flow. It refreshes the store, reads the
     * first emitted list, and selects the account whose number matches; if none matches, null is
     * passed to updateAccount.
     */
    private fun updateSelectedAccount(account: CreateAccount) {
        launchIO {
            try {
                accountRepository.update()
                // The first value is the refreshed list.
                val allAccounts = accountRepository.accountsFlow.first().orEmpty()

                val firstOrNull = allAccounts.firstOrNull { it.accountNumber() == account.accountNumber() }

                accountRepository.updateAccount(firstOrNull)
            }catch (e: Exception){
                launchOnScope { onError(e) }
            }

        }
    }
}
