/*
 * Shared base for deposit method views that renders promo bonuses, submits promo codes and builds
 * the balance caption under the amount field. A code entered in PromoCodeDialog goes through
 * asyncTryPromoCode to the holder's use case off the main thread. If the code is accepted,
 * loadPromoBonuses stores it on the fragment router, refreshes the holder's bonus list and
 * re-renders into the layouts last given to setLayouts or bindPromoBonuses. Choices made in the
 * slider write or remove the bonus slug in the router's bonusParams. The caption converts the
 * fragment's title text by the selected currency rate and appends the account or wallet currency.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.analytics.AnalyticsListener
import app.analytics.events.DepositAmountChangedEvent
import app.analytics.events.PromocodeEnterCodeClickedEvent
import app.core.Result as Result2
import app.deposit3.PromoBonusHolder
import app.payments.DepositMethodsFragment
import app.promo.promocode.Callback
import app.promo.promocode.PromoCodeDialog
import resources.R
import app.util2.showChildFragment
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.ListPromoBonusesAnswer
import com.lanrevex.network.api.models.promo_code.request.TryPromoCodeRequest
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import promo.bonuses.PromoBonusItem
import promo.bonuses.PromoBonusListener
import promo.bonuses.PromoBonusesSlider

/**
 * Содержит переиспользуемую логику экрана пополнения счета: отрисовку промо бонусов,
 * ввод промо кодов и подпись с балансом под полем суммы
 */
abstract class BaseDepositCommonView(
    var fragment: DepositMethodsFragment,
    var depositPaymentsAnswer: DepositPaymentsAnswer,
    var account: TradingAccount?,
    val promoSources: PromoBonusHolder
) : View(fragment.context), KoinComponent {

    abstract override fun getRootView(): View
    private val analyticsInteractor:  AnalyticsListener by inject()
    var currentCurrencyIndex = 0
    private var blockLayout: ViewGroup? = null
    private var controlLayout: ViewGroup? = null

    /**
     * The getter builds a new Callback on every access. Each execute sends the analytics event and
     * then shows the dialog as a child fragment, tagged with the dialog's simple class name.
     */
    private val promoCodeUsageListener: Callback
        get() = object : Callback {
            override fun execute() {
                Log.d("promo_code", "have promo code click handled")
                analyticsInteractor.onEvent(PromocodeEnterCodeClickedEvent())
                val tryPromoDialog = PromoCodeDialog(object : PromoCodeDialog.PromoCodeOperation {
                    override fun requestPromoCode(
                        promoCode: String,
                        responseHandlerOperation: (promoCode: String, error: String?, successActions: PromoCodeDialog.SuccessOfferActions?) -> Unit
                    ) {
                        asyncTryPromoCode(promoCode, responseHandlerOperation)
                    }
                })
                fragment.showChildFragment(tryPromoDialog, PromoCodeDialog::class.java.simpleName)
            }
        }

    /**
     * Пробует отправить промо код на сервер по запросу всплывающего диалога [PromoCodeDialog].
     * В зависимости от ответа подгружает промо бонусы или передает диалогу сообщение об ошибке
     */
    private fun asyncTryPromoCode(promoCode: String, responseHandler: (promoCode: String, error: String?, successActions: PromoCodeDialog.SuccessOfferActions?) -> Unit):Boolean {
        // The request runs on the Default dispatcher inside the view lifecycle scope, so it ends
        // with the fragment's view. Results go back on Main because the handler and rendering
        // touch views.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            val resp = promoSources.tryPromoCodeUseCase.execute(TryPromoCodeRequest(promoCode))
            if (resp is Result2.Success) {
                withContext(Dispatchers.Main) {
                    val result: TryPromoCodeResult = resp.value
                    // A null accepted flag counts as a rejection.
                    if (result.accepted == true) {
                        loadPromoBonuses(promoCode, responseHandler)
                    } else {
                        // Сообщение об ошибке собирается из ответа сервера, при его отсутствии подставляется общая строка ошибки
                        val sequences = result.errors?.get("promocode")?.joinToString(separator = " ") { it }
                        var msg  = if (sequences.isNullOrEmpty()) {
                            context.getString(R.string.promo_code_error)
                        } else {
                            "$sequences"
                        }
                        responseHandler(promoCode, msg, null)
                    }
                }
            } else {
                // Any non-success result gives the dialog only the generic error string.
                withContext(Dispatchers.Main) {
                    responseHandler(promoCode, context.getString(R.string.promo_code_error), null)
                }
            }
        }
        // Always returns true at once, before the request finishes, so the outcome reaches the
        // dialog only through the handler.
        return true
    }

    /**
     * Both null and "" become "0". Any other text is returned unchanged.
     */
    fun String?.zeroIfEmpty(): String {
        return if (isNullOrEmpty()) "0" else "$this"
    }

    /** The same, in the call form zeroIfEmpty(text) that the deposit views use. */
    @JvmName("zeroIfEmptyOf")
    fun zeroIfEmpty(value: String?): String = value.zeroIfEmpty()

    /**
     * For example, "100" with rate 1.5 gives "150.00". Empty text, text that is not a number, or a
     * null rate gives "0.0". String.format uses the default locale, so the decimal separator can
     * differ.
     */
    fun String.convertAmountByRate(rate: Double?): String {
        var presumableResult =  "0.0"
        if(isNotEmpty() && rate != null){
            if(toFloatOrNull() != null){
                presumableResult = String.format("%.2f", toFloat() * rate)
            }
        }
        return presumableResult
    }

    /**
     * With an account the caption reads "<deposit_balance> amount [exchange_info] <account
     * currency>". The exchange part appears only for fixed-rate accounts.
     */
    fun formatBalanceLabel(amount: String): String {
        var balanceText = ""
        account?.let { acc ->
            balanceText = context.getString(R.string.deposit_balance).plus(" " + amount)
            if (acc.isFixedRate) {
                balanceText +=  " ${fragment.getString(R.string.exchange_info)}"
            }
            balanceText += " ${acc.accountCurrency()}"
        } ?: fun() {
            balanceText = context.getString(R.string.deposit_balance) + " " + amount + " " + fragment.router.walletInfo?.currency?.name
        }()

        return balanceText
    }

    fun loadPromoBonuses(promoCode: String, responseHandler: (promoCode:String, error: String?, successActions: PromoCodeDialog.SuccessOfferActions?) -> Unit) {
        // The code is stored on the router before the bonuses load, so it is already set when the
        // list arrives.
        fragment.router.promoCode = promoCode
        promoSources.loadPromoBonuses { data: ListPromoBonusesAnswer? ->
            val bonusesList = data?.createListItems() ?: ArrayList()
            promoSources.availablePromoBonuses = bonusesList
            renderPromoBonuses(bonusesList, blockLayout, controlLayout)
            responseHandler(promoCode,null, null)
        }
    }

    fun setLayouts(blockLayout: ViewGroup?, controlLayout: ViewGroup?) {
        this.blockLayout = blockLayout
        this.controlLayout = controlLayout
    }

    fun trackDepositAmount(amount: String){
        // Binpay amounts parse as Double, others as Int, and an unparsable amount counts as 0. For
        // example, "10.5" on a non-binpay method becomes 0.
        val value = if (depositPaymentsAnswer.isBinpay) amount.toDoubleOrNull() ?: 0 else amount.toIntOrNull() ?: 0
        analyticsInteractor.onEvent(DepositAmountChangedEvent(value, depositPaymentsAnswer.code))
    }

    /**
     * Инициация отрисовки промо бонусов для конкретной вью.
     */
    fun bindPromoBonuses(promoBonusesContainer: LinearLayout, promoBonusesControl: FrameLayout) {
        // The layouts are remembered so that an accepted promo code can later re-render into them.
        setLayouts(promoBonusesContainer, promoBonusesControl)
        renderPromoBonuses(promoSources.availablePromoBonuses, promoBonusesContainer, promoBonusesControl)
    }

    fun renderPromoBonuses(promoBonuses: ArrayList<PromoBonusItem>, containerView: ViewGroup?, controlView: ViewGroup?){
        // The control is cleared first so that repeated renders do not stack sliders.
        controlView?.removeAllViews()

        val tag: Any? = containerView?.tag
        // A container tagged "mode_slider" shows the slider even when the list is empty.
        val isSliderMode = tag.toString() == "mode_slider"

        if (promoBonuses.size > 0 || isSliderMode) {
            containerView?.visibility = View.VISIBLE
            controlView?.visibility = View.VISIBLE

            // The slider receives the router's current bonusSlug along with the listener that
            // opens the promo code dialog.
            val slider = PromoBonusesSlider(
                fragment.requireContext(),
                promoBonuses,
                object : PromoBonusListener {
                    override fun onDiscard() {
                        Log.d("deposit_bonus", "discarded deposit bonus")
                        // Discard removes the slug and clears the promo code, so the deposit
                        // carries neither.
                        fragment.router.bonusParams.remove("bonusSlug")
                        fragment.router.promoCode = ""
                    }

                    override fun onApply(promoBonusSlug: String) {
                        Log.d("deposit_bonus","selected deposit bonus [$promoBonusSlug]"  )
                        // Apply replaces any previous slug and also clears the promo code, so a
                        // picked bonus and an entered code are not both kept.
                        fragment.router.bonusParams.put("bonusSlug", promoBonusSlug)
                        fragment.router.promoCode = ""
                    }
                },
                promoCodeUsageListener,
                fragment.router.bonusSlug
            )

            controlView?.addView(slider.rootView)
        } else {
            containerView?.visibility = View.GONE
            controlView?.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    fun setUpUnderLineBalance(selectCurrency: CurrencyItemResponse?)        {
        // A null title text becomes the string "null" through toString, and convertAmountByRate
        // turns that into "0.0".
        val amount = fragment.titleView?.text.toString().convertAmountByRate(
            rate = selectCurrency?.rate
        )
        fragment.fieldLayout?.helperText = formatBalanceLabel(amount)
    }
}
