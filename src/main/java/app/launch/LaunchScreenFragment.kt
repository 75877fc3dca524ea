/*
 * Shows the launch screen in Compose and sends its sign-up and log-in actions to the auth-method
 * chooser. renderScreen passes the view model and two callbacks to LaunchScreen. Each callback
 * calls popBackStackIfResumed on the hosting AppActivityImpl and then attaches a
 * ChooseAuthMethodFragment opened on the matching AuthPage. onViewCreated also turns off the
 * host's collapsing toolbar for this screen.
 */
package app.launch

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import app.auth.social2.AuthPage
import app.auth.social2.ChooseAuthMethodFragment
import com.lanrevex.screens.AppActivityImpl
import screens.base.mvvm.BaseMvvmFragment

class LaunchScreenFragment : BaseMvvmFragment<LaunchScreenViewModel>(LaunchScreenViewModel::class) {
    @Composable
    override fun renderScreen(viewModel: LaunchScreenViewModel) {
        // Both callbacks use a safe cast, so a host that is not an AppActivityImpl makes a tap do
        // nothing.
        LaunchScreen(
            signUpCallBack = {
                (activity as? AppActivityImpl)?.let { activity ->
                    activity.popBackStackIfResumed()
                    // The new fragment is attached only after popBackStackIfResumed has returned.
                    activity.onAttachInnerFragment(ChooseAuthMethodFragment.newInstance(AuthPage.SIGN_UP))
                }
            },
            logInCallBack = {
                (activity as? AppActivityImpl)?.let { activity ->
                    activity.popBackStackIfResumed()
                    activity.onAttachInnerFragment(ChooseAuthMethodFragment.newInstance(AuthPage.LOG_IN))
                }
            },
            viewModel = viewModel
        )
    }

    companion object {
        fun newInstance() = LaunchScreenFragment()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // This cast is unchecked, unlike the callbacks' casts, so a host of any other type throws
        // ClassCastException here.
        super.onViewCreated(view, savedInstanceState)

        // Disable collapsing toolbar
        (activity as AppActivityImpl).setCollapsingToolbarEnabled(false)
    }
}
