/*
 * Shows a bottom sheet with a list of filters and reports the one the user taps. `newInstance`
 * packs the filter list and the current selection into the fragment arguments. `onViewCreated`
 * reads them back into the adapter, and the adapter marks the selected one. A tap calls
 * `filterSelectedCallback` and then dismisses the sheet, and the dialog opens fully expanded each
 * time it is shown.
 */
package ui.internaltransfer

import app.filter.FilterAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ListBinding
import app.transfer.model.FilterCategory.Filter

class TransferFilterSheet : BaseBottomSheetFragment() {

    // Selecting a filter reports it to the callback and closes the sheet.
    private val adapter by lazy {
        FilterAdapter {
            filterSelectedCallback?.invoke(it)
            dismiss()
        }
    }

    /**
     * When this is null, picking a filter still dismisses but reports nothing.
     */
    var filterSelectedCallback: ((Filter) -> Unit)? = null

    private var binding: ListBinding
        get() = viewBinding as ListBinding
        set(value) {
            viewBinding = value
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // Without this the sheet would open at its collapsed peek height, so a long list would
        // show only partly until dragged up.
        dialog.setOnShowListener { it.expandBottomSheet() }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TransferFilterSheet.adapter
        }
        // With no arguments at all, the block is skipped, so the sheet stays open over an empty
        // list.
        arguments?.run {
            // Both keys are required. If either is missing, the sheet is dismissed and the adapter is left
            // empty.
            if (!containsKey("filters") || !containsKey("selectedFilter")) {
                dismiss()
                return@run
            }

            // API 33 added the typed `getParcelable`. Older versions use the untyped call with a
            // safe cast, so a value of another type gives a null selection instead of a crash.
            adapter.selectedFilter = if (SDK_INT >= TIRAMISU) {
                getParcelable("selectedFilter", Filter::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>("selectedFilter") as? Filter
            }

            // A present key holding a null list ends in the exception below. The missing-key case
            // was already handled by dismissing.
            adapter.updateItems(if (SDK_INT >= TIRAMISU) {
                getParcelableArrayList("filters", Filter::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableArrayList<Filter>("filters")
            } ?: throw IllegalStateException("Extra filters have not passed"))
        }
    }

    companion object {
        fun newInstance(filters: List<Filter>, selectedFilter: Filter) = TransferFilterSheet().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("filters", filters as ArrayList<Filter>)
                putParcelable("selectedFilter", selectedFilter)
            }
        }

        private fun DialogInterface.expandBottomSheet() {
            (this as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
