/*
 * Shows the sign-up and log-in pages of email authentication in a ViewPager2 with tabs.
 * createViewModel picks the starting page, which EmailAuthViewModel keeps in positionState.
 * onViewCreated wires the pager, the tab titles, one analytics event per collected position, and
 * the link between pager and positionState. newInstance writes the requested page under the same
 * argument key that createViewModel reads.
 */
package auth

import app.mvvm.helper.collectFlow
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.authentication.login.EmailSignInFragment
import app.auth.social2.AuthPage
import app.emailsignup.EmailSignUpFragment
import app.prefs.UserPreferences
import app.resources2.ResourceIds2
import app.screens.base.BaseMvvmFragment
import app.ui.binding.FragmentAuthEmailBinding
import app.util2.ElementType
import app.util2.InteractionEvent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanrevex.customs.ToolbarLayout
import kotlin.reflect.safeCast

class EmailAuthFragment : BaseMvvmFragment<EmailAuthViewModel, FragmentAuthEmailBinding>(
    EmailAuthViewModel::class,
    FragmentAuthEmailBinding::inflate
) {

    override fun createViewModel(arguments: Bundle): EmailAuthViewModel {
        // From API 33 the typed getSerializable overload is used; older versions use the
        // deprecated untyped call with a safe cast, so a wrong type gives null.
        val serializable: AuthPage? = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getSerializable("ARG_PREDEFINED_PAGE_TYPE", AuthPage::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable("ARG_PREDEFINED_PAGE_TYPE") as? AuthPage
        }
        // A missing page falls back on the saved username: null or empty gives SIGN_UP, any other
        // value gives LOG_IN, so newInstance(null) decides from preferences.
        val pageType = serializable
            ?.let { AuthPage::class.safeCast(it) }
            ?: if (UserPreferences.getUsername().isNullOrEmpty()) AuthPage.SIGN_UP else AuthPage.LOG_IN

        return EmailAuthViewModel(pageType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result = super.onCreateView(inflater, container, savedInstanceState)

        // When toolbar is null, the toolbar settings are skipped.
        toolbar?.run {
            setNavigationMode(true)
            setToolbarVisible(true)
            setNavButtonVisibility(true)
            setOutlineEnabled(false)
        }

        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            pager.adapter = object : FragmentStateAdapter(this@EmailAuthFragment) {
                // There is one page per AuthPage entry. The when has no else branch, so a new
                // entry needs its own fragment here and a title in onConfigureTab.
                override fun getItemCount() = AuthPage.entries.size
                override fun createFragment(position: Int): Fragment {
                    return when (AuthPage.fromPosition(position)) {
                        AuthPage.SIGN_UP -> EmailSignUpFragment.newInstance()
                        AuthPage.LOG_IN -> EmailSignInFragment.newInstance()
                    }
                }
            }

            // With the limit set to the page count, both pages stay created while the user
            // switches between them.
            pager.offscreenPageLimit = AuthPage.entries.size

            // The page name is sent for each collected position, whether it came from a swipe, a
            // tab click or setLogin.
            collectFlow(viewModel.positionState) {
                val buttonName = AuthPage.fromPosition(it).name
                sendAnalyticsUiEvent(
                    InteractionEvent.CLICK_OR_SWIPE,
                    ElementType.VIEW,
                    buttonName
                )
            }

            // attach needs the adapter assigned above, so it has to come after it.
            TabLayoutMediator(tabLayout, pager, onConfigureTab).attach()
            bindPageSelection(pager, viewModel.positionState)
        }
    }

    companion object Factory {

        /**
         * A null page is stored as is and leads to the username-based default.
         */
        fun newInstance(predefinedPageType: AuthPage?): EmailAuthFragment {
            return EmailAuthFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ARG_PREDEFINED_PAGE_TYPE", predefinedPageType)
                }
            }
        }

        /**
         * Gives each tab its title string by the page at that position.
         */
        private val onConfigureTab: (TabLayout.Tab, Int) -> Unit = { tab, position ->
            val resId =
                when (AuthPage.fromPosition(position)) {
                    AuthPage.SIGN_UP -> ResourceIds2.resId2131954010
                    AuthPage.LOG_IN -> ResourceIds2.resId2131953284
                }
            tab.setText(resId)
        }
    }
}
