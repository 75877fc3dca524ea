/*
 * Fills the screen with a single centred TextView built in code, so no layout file is inflated.
 * newInstance takes no arguments, so the fragment always shows the same string resource.
 */
package app.tradingstrategy

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanrevex.R

/** Shown in place of a trading strategy the server no longer has. */
class TradingStrategyNotFoundFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            setText(R.string.trading_strategy_not_found)
        }

    companion object {
        fun newInstance() = TradingStrategyNotFoundFragment()
    }
}
