/*
 * A fragment whose whole view is one centred TextView with the not-found message; it takes no
 * arguments and keeps no state, so newInstance only calls the constructor.
 */
package app.technicalanalysis

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanrevex.R

/** Shown in place of a technical analysis the server no longer has (TechAnalysisFullFragment.showNotFound). */
class BaseDepositView : Fragment() {

    /**
     * The view is built in code rather than inflated, so inflater and container go unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            setText(R.string.tech_analysis_not_found)
        }

    companion object {
        fun newInstance() = BaseDepositView()
    }
}
