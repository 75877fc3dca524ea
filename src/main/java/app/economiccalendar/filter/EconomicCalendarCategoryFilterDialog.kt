/*
 * Shows a bottom sheet for choosing which economic event categories the calendar filter keeps,
 * editing the settings of a view model shared with the parent fragment. Checkbox toggles and the
 * two chips each build a new set and write it through updateCategories. A collector started in
 * onViewCreated pushes each emitted selection into the adapter and sets both chips, so the
 * settings flow is what the sheet is redrawn from.
 */
package app.economiccalendar.filter

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.resources2.DrawableIds
import app.resources2.StyleRes
import app.screens.base.BaseMvvmBottomSheet
import app.ui.binding.DialogGarraDexCategoryFilterBinding
import app.util2.SpacingItemDecoration
import app.wrapper.WrapperFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import economiccalendar.EconomicEventCategory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.EnumSet

class EconomicCalendarCategoryFilterDialog :
    BaseMvvmBottomSheet<WrapperFragment, DialogGarraDexCategoryFilterBinding>(
        WrapperFragment::class,
        DialogGarraDexCategoryFilterBinding::inflate
    ) {

    override val screenName: String = "screen_economic_calendar_filter_category"

    lateinit var parentViewModel: EconomicCalendarFilterViewModel

    companion object {

        fun newInstance() = EconomicCalendarCategoryFilterDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), StyleRes.bottomSheetDialogTheme)
        dialog.behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        return dialog
    }

    private fun onSelectAllClick(view: View) {
        // Stores a copy, so the settings never share one set object with
        // FilterDefaults.allCategories.
        updateCategories(EnumSet.copyOf(FilterDefaults.allCategories))
    }

    private fun onClearAllClick(view: View) {
        updateCategories(EnumSet.noneOf(EconomicEventCategory::class.java))
    }

    private fun onCheckedChangeListener(category: EconomicEventCategory, checked: Boolean) {

        // Works on a copy: the adapter holds the very set stored in settings, so changing that set
        // in place would make the comparison in the collector equal and the list would not redraw.
        // For example, unchecking one category from a full selection yields a new set that differs
        // from the adapter's.
        val categories = EnumSet.copyOf(parentViewModel.settings.value.categories)
        if (categories != null) {
            if (checked) {
                categories.add(category)
            } else {
                categories.remove(category)
            }
            updateCategories(categories)
        }
    }

    private fun updateCategories(categories: EnumSet<EconomicEventCategory>) {
        // Replaces the whole settings value through copy, keeping the other filter fields; this
        // assignment is what makes the flow emit to the collector.
        parentViewModel.settings.value = parentViewModel.settings.value.copy(
            categories = categories
        )
    }

    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreenEvent(screenName)

        // Taken from the parent fragment's store, so this sheet edits the parent's view model
        // instance; every click handler depends on this assignment.
        parentViewModel = ViewModelProvider(requireParentFragment()).get(EconomicCalendarFilterViewModel::class.java)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        val categories = FilterDefaults.allCategories
        val categoryAdapter = CategoryAdapter(categories = categories, onCheckedChangeListener = ::onCheckedChangeListener)

        // update ui when selected categories change
        lifecycleScope.launch {
            parentViewModel.settings.collectLatest { settings ->
                if (categoryAdapter.selectedCategories != settings.categories) {
                    categoryAdapter.selectedCategories = settings.categories
                    categoryAdapter.notifyDataSetChanged()

                    // A full selection checks the first chip, an empty one checks the second, and
                    // a partial selection unchecks both.
                    binding.firstChip.isChecked = settings.categories == FilterDefaults.allCategories
                    binding.secondChip.isChecked = settings.categories.isEmpty()
                }
            }
        }

        binding.recyclerView.run {
            adapter = categoryAdapter
            addItemDecoration(
                SpacingItemDecoration()
                    .setSpacing(DrawableIds.itemSpacing)
                    .setBottomMargin(DrawableIds.bottomMargin)
                    .setOrientation(SpacingItemDecoration.Orientation.VERTICAL)
            )
        }
        binding.firstChip.setOnClickListener(::onSelectAllClick)
        binding.secondChip.setOnClickListener(::onClearAllClick)
    }
}
