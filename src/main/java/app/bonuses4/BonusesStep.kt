/*
 * Runs a deposit step that offers bonus choices and a promo code field. Compose state holds the
 * selected bonus, a loading flag and the list of BonusInput items built from stepData.bonuses. Two
 * nullable state flows signal when the promo field opens or closes and which codes were accepted.
 * When a promo code is activated, loading is set; an accepted result reloads the bonus list
 * through ApiHelper, replaces the step data and rebuilds the items. launch blocks run in this
 * step's own coroutineContext, while launchIO and the delayed helpers go through taskLauncher.
 */
package app.bonuses4

import android.annotation.SuppressLint

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import app.analytics.AnalyticsListener
import app.analytics.events.DepositBonusCardClickedEvent
import app.analytics.events.DepositInfoBlockStateChangedEvent
import app.analytics.events.PromocodeEnterCodeClickedEvent
import app.deposit.steps.BonusesStepData
import app.form.input.BonusInput
import app.form.input.DetailsField
import app.form.input.PromoCodeInput
import app.form.decoration.StatusDecoration
import app.form.decoration.TextFieldState
import app.resources2.ResourceIds2
import app.screen.UiEventHost
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.util.createEmptyStateFlow
import app.util.createMutableState
import promo.bonuses.DepositBonusItemUiData

import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.ListPromoBonusesAnswer
import com.lanrevex.model.deposits.DetailsFieldItem
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlinx.coroutines.launch

import org.koin.core.component.inject

import kotlin.coroutines.CoroutineContext

public class BonusesStep(
    override val coroutineContext: CoroutineContext,
    data: BonusesStepData,
) : DepositStep<BonusesStepData>, UiEventHost, CoroutineLauncher {

    /**
     * data is the only backing value; stepData reads and writes it, so a copy assigned through
     * either name is seen by both.
     */
    override var data: BonusesStepData = data
    private var stepData: BonusesStepData
        get() = data
        set(value) { data = value }
    private val taskLauncher = DefaultCoroutineSupport()
    private val apiHelper by inject<ApiHelper>()
    private val router by inject<AnalyticsListener>()

    /**
     * Every BonusInput gets this same state object, so a selection made in one bonus group is the
     * value seen by all groups. It starts null, meaning nothing is selected.
     */
    private val bonusesState = createMutableState<DepositBonusItemUiData?>(null)
    private val loadingState = mutableStateOf(false)
    /**
     * Carries whether the promo code field is open: true on the add-code click, false on dismiss
     * or after an accepted code. It does not carry loadingState.
     */
    private val loadingFlow = createEmptyStateFlow<Boolean>()
    private val promoCodeFlow = createEmptyStateFlow<String>()

    fun isLoading() = loadingState.value
    fun setLoading(value: Boolean) {
        loadingState.value = value
    }

    private val items = mutableStateListOf<BonusInput>()

    /**
     * Dismiss closes the field, activate turns loading on, and success or failure go to the
     * private handlers below.
     */
    private val promocodeInput = PromoCodeInput(
        coroutineContext = coroutineContext,
        onDismiss = {
            launch {
                // emit is a suspend call and this callback is not, so the close signal is sent
                // from a launched coroutine.
                loadingFlow.emit(false)
            }
        },
        onPressActivate = {
            setLoading(true)
        },
        onSuccess = {
            onPromocodeSuccess(it)
        },
        onFailure = {
            onPromocodeFailure(it)
        },
        decoration = TextFieldState(
            label = getString(ResourceIds2.deposit_promo_code_hint),
            isError = false,
        ),
    )

    /**
     * Replaces the items with one BonusInput per entry in stepData.bonuses, so two bonus groups
     * give two inputs. Each option is converted with the current depositAmount, so the amount must
     * be up to date before this runs. Until this runs, items stays empty.
     */
    internal fun rebuildItems() {
        items.clear()
        items += stepData.bonuses.map {
            BonusInput(
                coroutineContext,
                bonusesState,
                StatusDecoration(getString(ResourceIds2.app_nav_bonus)),
                it.options.map { item ->
                    item.toDepositBonusItemUiData(stepData.depositAmount)
                },
                it,
            )
        }
    }

    /**
     * Returns the mutable flow itself, so callers can emit into it as well as collect from it.
     */
    fun getLoadingFlow(): MutableStateFlow<Boolean?> {
        return loadingFlow
    }

    fun getPromoCodeFlow(): MutableStateFlow<String?> {
        return promoCodeFlow
    }

    public fun getController() = promocodeInput

    fun getBonusesState() = bonusesState

    fun getItems() = items

    /** The selected bonus, whether the promo code field is open, and each promo code accepted. */
    val selectedBonus get() = bonusesState
    /**
     * Skips nulls, so collectors see only explicit open or close signals.
     */
    val promocodeOpened: Flow<Boolean> get() = loadingFlow.filterNotNull()
    val appliedPromocode: Flow<String> get() = promoCodeFlow.filterNotNull()

    fun openPromocode() = onAddPromocodeClick()

    /** Whether a bonus is wanted at all; switching it off drops the selected bonus. */
    class SwitchState {
        var checked by mutableStateOf(true)
    }

    val switchState = SwitchState()

    /**
     * Turning the switch off clears the selection. Turning it back on does not restore the
     * previous bonus.
     */
    fun onSwitchChanged(checked: Boolean) {
        switchState.checked = checked
        if (!checked) bonusesState.value = null
    }

    // Only the first bonus group contributes detail fields.
    override fun getDetailsFields(): List<DetailsFieldItem> =
        items.firstOrNull()?.fieldItem?.let { listOf(it) } ?: listOf()

    /**
     * Lists the bonus inputs first and the promo input last. With no bonuses, the promo input is
     * the only field.
     */
    override val fields: List<DetailsField<*>>
        get() = (items + listOf(promocodeInput)).toList()

    override val analyticsName = "bonus"

    override fun reset() {
        super.reset()
    }

    /**
     * Reports the advantages block being expanded or collapsed, tagged with the step's paysystem
     * code.
     */
    fun sendAdvantagesEvent(isOpen: Boolean) {
        router.onEvent(
            DepositInfoBlockStateChangedEvent(
                paysystemCode = stepData.paysystemCode,
                block = "bonus_advantages",
                expanded = isOpen,
            ),
        )
    }

    /**
     * Opens the promo field by emitting true and logs the click right away, without waiting for
     * the emit.
     */
    fun onAddPromocodeClick() {
        launch {
            loadingFlow.emit(true)
        }

        router.onEvent(PromocodeEnterCodeClickedEvent())
    }

    fun sendExpandEvent(isOpen: Boolean, bonusKey: String) {
        router.onEvent(
            DepositBonusCardClickedEvent(
                expanded = isOpen,
                target = bonusKey,
            ),
        )
    }

    /**
     * Proceeds only when accepted is exactly true; false or null is ignored here. The step data is
     * replaced before rebuildItems because that method reads stepData. A null answer leaves an
     * empty bonus list. The text is cleared, the field is closed and the accepted code is
     * published.
     */
    private fun onPromocodeSuccess(tryPromoCodeResult: TryPromoCodeResult) {
        tryPromoCodeResult.takeIf { it.accepted == true }?.let {
            onBonusesReload {
                stepData = stepData.copy(
                    bonuses = it?.createListItems() ?: listOf(),
                )
                rebuildItems()
                setLoading(false)
                promocodeInput.updateText("")
                launch { loadingFlow.emit(false) }
                launch { promoCodeFlow.emit(tryPromoCodeResult.promoCode) }
            }
        }
    }

    @SuppressLint("CheckResult")
    internal fun onBonusesReload(onLoaded: ((ListPromoBonusesAnswer?) -> Unit)) {
        launchIO {
            apiHelper.listPromoBonuses().onSuccess {
                onLoaded(it)
            }.onFailure {
                promocodeInput.decoration.setErrorText(it.message ?: "")
                setLoading(false)
            }
        }
    }

    /**
     * The failure text is not used; only the loading flag is cleared.
     */
    private fun onPromocodeFailure(throwable: String) {
        setLoading(false)
    }

    /**
     * Delegates to taskLauncher, as do the other two CoroutineLauncher overrides.
     */
    override fun postDelayed(
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return taskLauncher.postDelayed(delayMillis, dispatcher, block)
    }

    override fun launchIO(
        taskName: String?,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return taskLauncher.launchIO(taskName, block)
    }

    override fun postDelayedOnScope(
        scope: CoroutineScope,
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return taskLauncher.postDelayedOnScope(scope, delayMillis, dispatcher, block)
    }
}
