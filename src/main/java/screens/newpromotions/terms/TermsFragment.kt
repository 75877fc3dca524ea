/*
 * Hosts TermsScreen in a BaseMvvmFragment backed by TermsViewModel and sets the toolbar title
 * before the base class builds the view.
 */
package screens.newpromotions.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import app.offer.terms.TermsScreen
import app.resources2.ResourceIds2
import screens.base.mvvm.BaseMvvmFragment

class TermsFragment : BaseMvvmFragment<TermsViewModel>(TermsViewModel::class) {

    companion object {
        /**
         * Attaches an empty bundle, so the fragment's arguments are non-null even though no values
         * are passed.
         */
        fun newInstance(): TermsFragment {
            val fragment = TermsFragment()
            val b = Bundle()
            fragment.arguments = b
            return fragment
        }
    }

    @Composable
    override fun renderScreen(viewModel: TermsViewModel) {
        TermsScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When no toolbar is present, the title step is skipped and view creation still proceeds.
        val toolbar = getToolbar()
        toolbar?.setTitle(getString(ResourceIds2.resId2131954162))
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
