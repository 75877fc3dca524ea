package calendar3

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar3.CalendarEventsAdapter
import app.calendar3.CalendarEventsListViewModel
import app.calendar3.Period
import app.screens.base.BaseMvvmFragment
import app.util2.ElementType
import app.util2.InteractionEvent
import com.lanrevex.databinding.FragmentGarraDexPagerItemBinding
import kotlinx.coroutines.launch
import calendar.EconomicCalendarFragment

/**
 * One page of the economic calendar: the events of one period, paged, under the filter of the
 * EconomicCalendarFragment that holds the pager.
 */
class EconomicCalendarPagerItemFragment : BaseMvvmFragment<CalendarEventsListViewModel, FragmentGarraDexPagerItemBinding>(
    CalendarEventsListViewModel::class, FragmentGarraDexPagerItemBinding::inflate
) {
    private val period: Period by lazy {
        val args = requireArguments()
        (if (Build.VERSION.SDK_INT >= 33) args.getSerializable(ARG_PERIOD, Period::class.java)
        else @Suppress("DEPRECATION") args.getSerializable(ARG_PERIOD) as? Period) ?: Period.TODAY
    }

    // A tap expands the event in place; the tap itself is reported by the event's id.
    private val eventsAdapter = CalendarEventsAdapter { id ->
        analytics.trackUiEvent(viewModel.screenName, InteractionEvent.CLICK_OR_SWIPE, ElementType.VIEW, id)
    }

    override val isNestedFragment: Boolean = true

    override fun createViewModel(arguments: Bundle): CalendarEventsListViewModel =
        CalendarEventsListViewModel((requireParentFragment() as EconomicCalendarFragment).viewModel.filterSettings, period)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.eventsList.layoutManager = LinearLayoutManager(requireContext())
        binding.eventsList.adapter = eventsAdapter
        viewModel.pagerResults.collectFlow { data ->
            data?.let { eventsAdapter.submitData(viewLifecycleOwner.lifecycle, it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Pages load while the page is shown; the collection ends with the view.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.doWhenResumed() }
    }

    companion object {
        private const val ARG_PERIOD = "period"

        fun create(period: Period): EconomicCalendarPagerItemFragment = EconomicCalendarPagerItemFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_PERIOD, period) }
        }
    }
}
