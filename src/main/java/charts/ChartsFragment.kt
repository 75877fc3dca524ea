package charts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.prefs.UserPreferences
import com.lanrevex.screens.platform.details.trade.ChartFragment
import resources.R

/**
 * The side menu's chart screen: the trading chart, with the chart settings it is handed (the
 * saved settings as JSON) put back in place for the chart to read.
 */
class ChartsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.charts_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            arguments?.getString(KEY_CHART_SETTINGS)?.let { UserPreferences.setChartSettings(it) }
            childFragmentManager.beginTransaction()
                .replace(view.id, ChartFragment.newInstance())
                .commit()
        }
    }

    companion object {
        private const val KEY_CHART_SETTINGS = "chart_settings"

        fun newInstance(chartSettings: String?) = ChartsFragment().apply {
            arguments = Bundle().apply { putString(KEY_CHART_SETTINGS, chartSettings) }
        }
    }
}
