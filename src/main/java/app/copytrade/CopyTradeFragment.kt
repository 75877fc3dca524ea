/*
 * Shows a centered progress bar in a plain frame while it asks the API whether the user may add a
 * master. It then puts CopyTradeInfoFragment, built from that answer, into the frame as a child.
 * The request runs in the view's lifecycle scope, so it is cancelled if the view is destroyed
 * first. On failure it hides the progress bar and passes the error to the hosting activity, but
 * only when that activity is a BaseMvvmActivity.
 */
package app.copytrade

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.resources2.ResourceIds2
import app.screens.base.BaseMvvmActivity
import app.copytrade.commission.CopyTradeInfoFragment
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.screens.AppActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import resources.R

/**
 * The copy-trading entry: asks whether the user may become a master, then shows the master
 * programme's terms with that answer.
 */
class CopyTradeFragment : Fragment() {

    private val apiHelper: ApiHelper by inject()

    private var progress: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply {
            // The child fragment is committed into this id, and onViewCreated looks it up here to
            // decide whether to load.
            id = R.id.zalmevik_container
            progress = ProgressBar(context)
            addView(progress, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppActivity)?.toolbarLayout?.setNavigationMode(false)?.setTitle(getString(ResourceIds2.copyTradeConditionsTitle))
        // A child already present, as when the fragment manager restores state, means the terms
        // were loaded before, so no second request is made.
        if (childFragmentManager.findFragmentById(R.id.zalmevik_container) != null) {
            progress?.visibility = View.GONE
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            apiHelper.checkAddMaster()
                .onSuccess { answer ->
                    progress?.visibility = View.GONE
                    childFragmentManager.beginTransaction()
                        .replace(R.id.zalmevik_container, CopyTradeInfoFragment.newInstance(answer))
                        .commit()
                }
                .onFailure {
                    progress?.visibility = View.GONE
                    (activity as? BaseMvvmActivity<*, *>)?.showError(it)
                }
        }
    }

    override fun onDestroyView() {
        // Released so the fragment does not keep the destroyed view's progress bar alive until the
        // next onCreateView.
        progress = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = CopyTradeFragment()
    }
}
