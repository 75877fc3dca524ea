/*
 * Sets up a social-auth screen built on SocialAuthFragmentBase as step 1 of a three-step flow. The
 * toolbar is configured while the view is created. The submit button text and the step header are
 * filled in once the view exists.
 */
package app.auth.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.resources2.ResourceIds
import app.util2.getString5
import app.util2.getString6

class UnboundProgressFragment : SocialAuthFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class inflates the layout first, and that view is returned unchanged after the
        // toolbar changes.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        toolbar?.apply {
            setNavButtonVisibility(true)
            setOutlineEnabled(false)
            setToolbarVisible(false)
            setTitle(getString5(ResourceIds.unbound_progress_title))
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs in onViewCreated rather than onCreateView, so the binding from the base class
        // is ready when it is used.
        binding.submitButton.text = getString6(ResourceIds.unbound_submit_button)

        binding.headerBinding.apply {
            root.isVisible = true
            titleText.text = getString6(ResourceIds.unbound_header_title)
            // The maximum is set before the step, so step 1 is read against a range of 3.
            stepIndicator.max = 3
            stepIndicator.setStep(1)
        }
    }

}
