/*
 * Shows a bottom sheet that lists the injected symbols with a non-null name. Tapping a row hands
 * that Symbol to a listener found through the parent fragment, then closes the sheet. The lookup
 * tries the parent itself first, then the view model of either of two base fragment types.
 */
package app.chart.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.di.SymbolListQualifier
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanrevex.model.platform.instrument.Symbol
import org.koin.android.ext.android.inject

/**
 * The symbol picker sheet: lists the account's symbols by name. The picked symbol goes to the
 * parent screen's view model (or the parent itself) when it is a [SymbolSelectListener].
 */
class ChartSymbolBottomDialog : BottomSheetDialogFragment() {

    interface SymbolSelectListener {
        fun onSymbolSelected(selectedSymbol: Symbol?)
    }

    private val symbols: List<Symbol> by inject(SymbolListQualifier)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The same filtered list feeds both the adapter and the click handler, so a row position
        // always indexes the matching symbol.
        val named = symbols.filter { it.symbol != null }
        return ListView(requireContext()).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, named.map { it.symbol })
            setOnItemClickListener { _, _, position, _ ->
                listener()?.onSymbolSelected(named[position])
                dismiss()
            }
        }
    }

    private fun listener(): SymbolSelectListener? {
        val parent = parentFragment
        // When none of the three checks matches, null is returned and the pick is dropped, but the
        // sheet still closes.
        return parent as? SymbolSelectListener
            ?: (parent as? app.screens.base.BaseMvvmFragment<*, *>)?.viewModel as? SymbolSelectListener
            ?: (parent as? screens.base.mvvm.BaseMvvmFragment<*>)?.viewModel as? SymbolSelectListener
    }

    companion object {
        fun show(parentFragment: Fragment) {
            // Showing the sheet in the parent's childFragmentManager makes that fragment its
            // parentFragment, which the listener lookup relies on.
            ChartSymbolBottomDialog().show(parentFragment.childFragmentManager, ChartSymbolBottomDialog::class.java.simpleName)
        }
    }
}
