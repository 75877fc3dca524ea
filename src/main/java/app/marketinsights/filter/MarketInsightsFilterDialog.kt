/*
 * A bottom sheet lists the filter symbols as checkboxes and reports the chosen symbol ids back to
 * the caller. onCreateDialog gets the callback from the arguments and seeds selectedSymbols from
 * preferences. onViewCreated adds one checkbox for each symbol whenever the view model's symbol
 * flow emits, and each toggle edits the shared set. onDestroy hands that set to the callback. Both
 * fields are lateinit, so onCreateDialog must run before onViewCreated and onDestroy.
 */
package app.marketinsights.filter

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrevex.databinding.DialogRalleRelFilterBinding
import com.lanrevex.network.api.models.market_insights.FilterSymbol
import app.dialogs.CallbackViewModel
import app.dialogs.getCallbackFromArgs
import app.prefs.UserPreferences
import app.resources.ColorAttrs
import app.resources2.R
import app.screens.base.BaseMvvmBottomSheet
import app.util2.getDimensionPixelSize
import app.util2.setTextAppearanceFromAttr

class MarketInsightsFilterDialog : BaseMvvmBottomSheet<MarketInsightsFilterViewModel, DialogRalleRelFilterBinding>(
    MarketInsightsFilterViewModel::class,
    DialogRalleRelFilterBinding::inflate,
)
{
    private lateinit var callback: SelectionCallback
    private lateinit var selectedSymbols: MutableSet<Int>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        callback = getCallbackFromArgs()
        // A missing preference gives an empty selection, and toMutableSet gives the dialog its own
        // set to edit.
        selectedSymbols = UserPreferences.marketInsightsFilterSettings?.toMutableSet() ?: mutableSetOf()
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogStyle)
    }

    private fun createSymbolCheckBox(
        symbol: FilterSymbol,
    ): CheckBox = CheckBox(requireContext()).also {
        it.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (24 * Resources.getSystem().displayMetrics.density).toInt()
        ).apply {
            setMargins(
                it.getDimensionPixelSize(R.dimen.margin_standard),
                it.getDimensionPixelSize(R.dimen.margin_small),
                it.getDimensionPixelSize(R.dimen.margin_standard),
                0
            )
        }

        it.text = symbol.name
        it.tag = symbol.id
        it.setPadding(it.getDimensionPixelSize(R.dimen.margin_small), 0, 0, 0)
        it.setTextAppearanceFromAttr(ColorAttrs.attr_calendar_filter_item_name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = viewModel
        val binding = binding
        collect(viewModel.symbolsFlow) { symbols ->
            symbols.forEach { symbol ->
                val checkBox = createSymbolCheckBox(symbol)

                // The initial check state is set before the listener is attached, so this call
                // doesn't reach the listener.
                checkBox.isChecked = selectedSymbols.contains(symbol.id)

                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked)
                        selectedSymbols.add(symbol.id)
                    else
                        selectedSymbols.remove(symbol.id)
                }

                binding.root.addView(checkBox)
            }

            // This runs after every emission, once that batch of checkboxes has been added.
            expandOnLayout()
        }
    }

    //region OnDestroy
    override fun onDestroy() {
        super.onDestroy()
        // The callback receives the mutable selectedSymbols set itself, as it stands when the
        // dialog is destroyed.
        callback.onSymbolsSelected(selectedSymbols)
    }
    //endregion

    interface SelectionCallback : CallbackViewModel {
        fun onSymbolsSelected(selectedSymbols: Set<Int>)
    }
}
