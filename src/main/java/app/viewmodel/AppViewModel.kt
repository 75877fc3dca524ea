package app.viewmodel

import com.lanrevex.model.user.isRegisterComplete
import com.lanrevex.network.api.models.launch.LaunchScreenResponse
import com.lanrevex.network.api.models.promo_code.request.TryPromoCodeRequest
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult
import com.lanrevex.services.DeeplinkManager
import app.core.Result
import app.promo2.TryPromoCodeUseCase
import app.deposit4.DepositRepository
import interactor.AppInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.LocaleManager
import app.notification.VerificationMessageObserver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.prefs.UserPreferences
import promo.PromoCodeSheet.SuccessOfferActions
import resources.R
import series.SeriesScreen.SeriesViewModel

abstract class AppViewModel : BaseViewModel(), KoinComponent {

    private val tryPromoCodeUseCase: TryPromoCodeUseCase by inject()

    private val appInteractor: AppInteractor by inject()

    private val seriesVM: SeriesViewModel by inject()

    private val deeplinkManager: DeeplinkManager by inject()

    private val depositRepository: DepositRepository by inject()
    private val verificationObserver: VerificationMessageObserver by inject()

    private val walletRepository =
        MutableSharedFlow<Triple<String, TryPromoCodeResult, (String, String?, SuccessOfferActions?) -> Unit>>()

    private val localeChangedEvent = MutableSharedFlow<Unit>()

    private val errorEvents = MutableSharedFlow<Throwable>()

    private val launchScreenEnabledChannel = MutableSharedFlow<Boolean>()


    init {
        CoroutineScope(Dispatchers.Default).launch {
            appInteractor.sessions.collectLatest {
                userDataRepository.setInitFlag(true)
            }
        }
        CoroutineScope(Dispatchers.Default).launch {
            // collectLatest cancels a refresh still running when a newer verification message
            // arrives.
            verificationObserver.messages.collectLatest {
                tryUpdateProfileAndAccounts()
            }
        }
    }

    /**
     * Switches to the given locale when it differs from the current one,
     * otherwise offers the promo pop-up to users with a completed registration.
     */
    fun changeLanguage(localeId: String) {
        CoroutineScope(Dispatchers.Default).launch {
            runCatching { userDataRepository.changeLanguage(localeId) }
                .onSuccess {
                    withContext(Dispatchers.Main) {

                        val currentLocale = LocaleManager.getCurrentLocale()

                        // A null current locale counts as different, so the requested locale is
                        // looked up.
                        if (localeId != currentLocale?.codeLocal) {
                            val newLocale = LocaleManager.getSupportedLocales().firstOrNull { it.codeLocal == localeId }

                            // An unsupported localeId stores nothing and sends no locale event.
                            if (newLocale != null) {
                                UserPreferences.setPreferenceLocale(newLocale)

                                localeChangedEvent.sendEvent()
                            }
                        } else {
                            // When the locale is unchanged, the promo pop-up is offered only if a
                            // profile exists and its registration is complete.
                            if (profileRepository.getProfile()?.isRegisterComplete == true) {
                                loadPromoPopUp()
                            }
                        }
                    }
                }
                .onFailure { error ->
                    withContext(Dispatchers.Main) {
                        errorEvents.offerEvent(error)
                    }
                }
        }
    }


    /**
     * Sends the promo code. An accepted result is published as a triple of the code,
     * the result and [onResult]; otherwise [onResult] receives an error message.
     */
    fun asyncTryPromoCode(
        value: String,
        onResult: (String, String?, SuccessOfferActions?) -> Unit,
    ): Unit {

        CoroutineScope(Dispatchers.Default).launch() {

            when (val result = tryPromoCodeUseCase.execute(TryPromoCodeRequest(value))) {
                is Result.Success -> {
                    // Switches to Main so onResult runs on the main dispatcher in every branch
                    // that calls it.
                    withContext(Dispatchers.Main) {

                        val deposit = result.value

                        // Only an explicit true counts as accepted. A null accepted value is
                        // handled as a rejection.
                        if (deposit.accepted == true) {
                            val message = Triple(value, deposit, onResult)

                            // onResult is not invoked on this path. It travels in the triple so
                            // whoever collects walletRepository can call it.
                            walletRepository.offerEvent(message)

                        } else {

                            // Joins the messages under the "promocode" key with spaces, so
                            // ["Expired", "Limit reached"] becomes "Expired Limit reached". A
                            // missing key or an empty result falls back to the generic error
                            // label.
                            val errorMessage = deposit.errors?.get("promocode")?.joinToString(
                                separator = " "
                            ) {
                                it
                            }?.takeIf { charSequence ->
                                charSequence.isNotEmpty()
                            } ?: captivateLabel(R.string.promocode_sheet_self_apply_all_error)

                            onResult.invoke(value, errorMessage, null)
                        }
                    }
                }
                else -> {
                    withContext(Dispatchers.Main){
                        val errorMessage = captivateLabel(R.string.promocode_sheet_self_apply_all_error)
                        onResult.invoke(value, errorMessage, null)
                    }
                }

            }
        }
    }

    fun checkLaunchScreenVisibility() {
        CoroutineScope(Dispatchers.Default).launch {
            // A failed request is dropped, so no visibility value is emitted.
            runCatching { appInteractor.getLaunchScreen() }
                .onSuccess { response: LaunchScreenResponse ->
                    withContext(Dispatchers.Main) {
                        launchScreenEnabledChannel.emit(response.isAvailable)
                    }
                }
        }
    }


    fun loadPromoPopUp(): Unit {
    }
}
