/*
 * Picks a deposit bonus. The selection lives in a caller-supplied state flow that also serves as
 * this input's value, and is sent under "bonusSlug" as the bonus slug. selectBonus toggles the
 * selection and refreshes the decoration's status text.
 */
package app.form.input

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.form.decoration.StatusDecoration
import app.resources.R
import app.screen.UiEventHost
import com.lanrevex.model.deposits.DetailsFieldItem
import kotlinx.coroutines.flow.MutableStateFlow
import promo.bonuses.DepositBonusItemUiData
import promo.bonuses.PromoBonusItem
import kotlin.coroutines.CoroutineContext

class BonusInput(
    override val coroutineContext: CoroutineContext,
    state: MutableStateFlow<DepositBonusItemUiData?>,
    override val decoration: StatusDecoration,
    options: List<DepositBonusItemUiData>,
    /** The bonus these options belong to: its name, description and cover image. */
    val bonus: PromoBonusItem? = null,
) : BaseSelectInput<DepositBonusItemUiData>(
    initial = state.value,
    state = state,
    decoration = decoration,
    options = options
), UiEventHost {

    /**
     * Reusing the caller's flow makes every change here visible to other holders of that flow.
     */
    override val mutableState: MutableStateFlow<DepositBonusItemUiData?> = state

    override val requestKey = "bonusSlug"

    override val fieldItem: DetailsFieldItem? get() =
        value?.let { DetailsFieldItem(getString(R.string.bonus), "${it.percentage}%") }

    override fun convert(value: DepositBonusItemUiData): Any = value.slug

    var isExpanded by mutableStateOf(false)

    var selectedSlug: String = ""

    /**
     * Flips expansion whatever the target, so toggling another slug while expanded collapses the
     * list.
     */
    fun toggleExpanded(target: String) {
        isExpanded = !isExpanded
        selectedSlug = target
    }

    fun updateStatusText(item: DepositBonusItemUiData?) {
        decoration.statusText().value =
            item?.takeIf { options.contains(it) }?.let {
                getString(R.string.bonus_rate, it.percentage)
            } ?: getString(R.string.no_bonus_selected)

    }

    fun selectBonus(item: DepositBonusItemUiData?) {
        val selected = item?.takeIf { options.contains(it) }
        // Picking the current bonus again deselects it: the recursive call stores null and shows
        // the no-bonus text.
        if (selected != null && selected == mutableState.value) {
            selectBonus(null)
            return
        }
        mutableState.value = selected
        updateStatusText(selected)
    }

}
