/*
 * Social sign-up screen that adjusts the shared form for this step. In onCreateView it configures
 * the toolbar, which is available only once the parent has created the view. In onViewCreated it
 * sets the submit label, shows the header, and marks the first of three steps.
 */
package app.auth.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.util2.getFragmentString
import app.util2.getViewString

internal class SocialSetupFragment : BaseSocialFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        val toolbar = toolbar

        // The toolbar can be null; when it is, toolbar setup is skipped and the view is still
        // returned.
        if (toolbar != null) {
            toolbar.setLogoVisible(true)
            toolbar.setOutlineEnabled(false)
            toolbar.setToolbarVisible(false)
            toolbar.setTitle(getViewString(toolbar, R.string.toolbar_social_setup_title))
        }

        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding
        binding.submitButton.text = getFragmentString(this, R.string.dialog_login_button_title)

        val header = binding.headerBinding
        val headerView = header.root
        headerView.visibility = View.VISIBLE

        header.titleText.text = getFragmentString(this, R.string.toolbar_login_title)

        // The indicator spans three steps, and this screen marks step 1.
        header.stepIndicator.max = 3
        header.stepIndicator.setStep(1)
    }
}
