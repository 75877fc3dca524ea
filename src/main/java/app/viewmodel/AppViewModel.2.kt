package app.viewmodel

import app.util2.AppConfig2
import com.lanrevex.domain.statistics.model.ShowJalviZo
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.user_status.UserStatuses
import common.Result2
import profile.UserProfileRepository
import okhttp3.OkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AppViewModel {

    /**
     * A fresh lookup runs on every invoke; the result is not cached here.
     */
    class KoinServiceResolver(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            // Scoped components resolve from their own scope; other components use the root scope.
            val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
            return scope.get(OkHttpClient::class, qualifier, parameters)
        }
    }

    class KoinUseCaseResolver(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> UserProfileRepository {
        override fun invoke(): UserProfileRepository {
            val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
            return scope.get(UserProfileRepository::class, qualifier, parameters)
        }
    }

    class LoadUserAccountsCallbackCoroutine(
        private val viewModel: AppViewModel,
        private val callback: (List<TradingAccount>) -> Unit,
        private val accounts: List<TradingAccount>
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // The restoring flag is cleared before the callback runs, so it ends even if the
            // callback throws.
            viewModel.isRestoringState.value = false
            callback(accounts)
        }
    }

    class LoadUserAccountsErrorCoroutine(
        private val viewModel: AppViewModel,
        private val error: Exception
    ) {
        suspend operator fun invoke(scope: CoroutineScope): Boolean {
            viewModel.isRestoringState.value = false
            return viewModel.offerEvent(viewModel.loadUserAccountsErrorEvent, error)
        }
    }

    class UpdateAccountsResultCoroutine(private val viewModel: AppViewModel) {
        suspend operator fun invoke(scope: CoroutineScope): Result<Unit> {
            // Failures come back as Result.failure instead of being thrown to the caller.
            return runCatching { viewModel.caltaNexRepository.update() }
        }
    }

    class UpdateProfileResultCoroutine(private val viewModel: AppViewModel) {
        suspend operator fun invoke(scope: CoroutineScope): Result<Unit> {
            return runCatching { viewModel.profileRepository.update() }
        }
    }

    class LoadUserStatusesCoroutine(
        private val result: Result2.Success<UserStatuses>,
        private val viewModel: AppViewModel
    ) {
        suspend operator fun invoke(scope: CoroutineScope): Boolean {
            // Unchanged statuses skip the loading pause and the update. Both paths report whether
            // the event is still pending.
            if (!viewModel.authRepository.isUserStatusChanged(result.value.userPlan?.level, result.value.userPlan?.isActivated, result.value.userPlan?.holdTo, result.value.balance)) {
                return viewModel.isEventPending(viewModel.loadUserStatusesEvent)
            }
            // Keep the loading state visible for a moment before applying the changed statuses
            viewModel.isLoadingState.value = true
            delay(1000)
            viewModel.isLoadingState.value = false
            viewModel.updateUserStatuses(result.value)
            return viewModel.isEventPending(viewModel.loadUserStatusesEvent)
        }
    }

    class UpdateMenuForAutoCreatedAccountCoroutine(private val viewModel: AppViewModel) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // This is not wrapped in runCatching, so a failure here propagates and no account
            // event is offered.
            viewModel.profileRepository.update()
            // Suspends until the repository emits a non-empty list, so this never completes while
            // the account list stays empty.
            val account = viewModel.caltaNexRepository.accountsFlow().first { it.isNotEmpty() }
            val booked = account?.firstOrNull() ?: return
            // The event goes out before the repository stores the account, so observers may see it
            // before updateAccount finishes.
            viewModel.offerEvent(viewModel.selectedAccountEvent, booked)
            viewModel.caltaNexRepository.updateAccount(booked)
        }
    }

    class SelectAccountCoroutine(
        private val account: TradingAccount?,
        private val viewModel: AppViewModel
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // A null or enabled account is used as given. A disabled one is replaced by
            // findAvailableAccount over the current accounts, or over an empty list when the
            // repository has none.
            val target = if (account == null || !account.isDisabled) account else viewModel.findAvailableAccount(viewModel.caltaNexRepository.currentAccounts() ?: emptyList())
            viewModel.caltaNexRepository.updateAccount(target)
            viewModel.offerEvent(viewModel.selectedAccountEvent, target)
        }
    }

    class ShowStatisMeterCoroutine(
        private val result: Result2.Success<ShowJalviZo>,
        private val viewModel: AppViewModel
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            if (result.value.display) {
                val countryCode = viewModel.authRepository.currentProfile()?.countryCode
                // With the country filter on, only countries missing from the list get the survey itself
                if (AppConfig2.defaultItem.jalviZoCountryFilter().isEnabled()) {
                    // With the filter enabled, a profile with no country code never matches the
                    // list, so it gets the survey event.
                    val safe = AppConfig2.defaultItem.jalviZoCountryFilter().countries().find { it == countryCode }
                    if (safe == null) {
                        viewModel.offerEvent(viewModel.showStatisMeterEvent, result.value)
                    } else {
                        viewModel.offerEvent(viewModel.countryCodeEvent, countryCode)
                    }
                } else {
                    viewModel.offerEvent(viewModel.countryCodeEvent, countryCode)
                }
            }
        }
    }
}
