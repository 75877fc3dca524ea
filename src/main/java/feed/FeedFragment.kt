/*
 * Hosts the feed Compose screen and connects it to the host activity's navigation, toolbar and
 * back handling. While resumed, the banner controller runs; when paused, it is paused and the view
 * model is asked to refresh. In onViewCreated, each deep-link and repository flow is bound to a
 * handler through collectOnLifecycle. The handlers show snackbars or switch the selected
 * navigation item. All flow collection uses the view lifecycle, so it must start only after the
 * view exists.
 */
package feed

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.trading.state.EventMarketDealOpenSuccess
import app.util2.ErrorMessages
import app.util2.setCheckedMenuItem
import app.viewmodel.Tab
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.lanrevex.trading.registerFragmentLifecycle
import feed.screen.FeedScreen
import feed.screen.FeedScreenViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import screens.base.mvvm.BaseMvvmFragment

class FeedFragment :
    BaseMvvmFragment<FeedScreenViewModel>(FeedScreenViewModel::class) {

    private var appBar: AppBarLayout? = null

    override val statusBarMode: Tab = Tab.FEED

    @Composable
    override fun renderScreen(viewModel: FeedScreenViewModel) {
        FeedScreen(
            viewModel = viewModel,
        )
    }

    /**
     * The banner controller is paused before refresh is requested. Every pause, including one
     * caused by navigating away, triggers a refresh.
     */
    override fun onPause() {
        super.onPause()
        viewModel.bannerController.pause()
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        viewModel.bannerController.resume()
        setCheckedMenuItem(
            menuItemRes = ResourceIds.feedMenuItem
        )
    }

    private fun showError(error: String) {
        Snackbar.make(requireView(), error, Snackbar.LENGTH_LONG).show()
    }

    /**
     * The direction picks between two format strings, and both take the open price as their only
     * argument. The VIEW action records the click and then opens the orders screen.
     */
    private fun showTradeResult(event: EventMarketDealOpenSuccess) {
        val message: String = if (event.direction.isBuy) {
            getString(
                ResourceIds2.resId2131952526,
                event.openPrice
            )
        } else {
            getString(
                ResourceIds2.resId2131952528,
                event.openPrice
            )
        }
        val resultSnackBar = Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG)
        resultSnackBar.setAction("VIEW") { onResultActionClick(event, it) }
        resultSnackBar.show()
    }

    private fun onResultActionClick(event: EventMarketDealOpenSuccess, source: View?) {
        event.trackViewClicked()
        viewModel.openOrders()
    }

    private fun showErrorCode(errorCode: Int) {
        // The numeric code is turned into display text by ErrorMessages, using the fragment's
        // context.
        val message = ErrorMessages.getErrorMessage(requireContext(), errorCode)
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    private fun showSubscriptionResult(isSubscribed: Boolean) {
        // A true value selects resId2131952493, and false selects resId2131952494.
        val messageResId2 =
            if (isSubscribed) ResourceIds2.resId2131952493 else ResourceIds2.resId2131952494
        val snackbar = Snackbar.make(
            requireView(),
            messageResId2,
            Snackbar.LENGTH_LONG
        )
        snackbar.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result is null if the fragment is not attached or the activity has no view with that
        // id.
        appBar = activity?.findViewById(ResourceIds.appBarLayout)

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // While it is registered, back presses do nothing on this screen.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, BackCallback())

        toolbar?.setTitle(getString(ResourceIds2.resId2131954232))

        registerFragmentLifecycle(viewModel.settings)

        // If baseActivity is null, these deep-link events are dropped without changing the
        // navigation.
        collectOnLifecycle(viewModel.deepLinkHandler.noAccountsEvent) {
            baseActivity?.selectMenuItem(ResourceIds.primaryNavigationMenuItem)
        }

        collectOnLifecycle(viewModel.deepLinkHandler.depositEvent) {
            baseActivity?.selectMenuItem(ResourceIds.secondaryNavigationMenuItem)
        }

        collectOnLifecycle(viewModel.deepLinkHandler.openOrderSuccessEvent) { deal ->
            showTradeResult(deal)
        }
        collectOnLifecycle(viewModel.deepLinkHandler.slugEvent) { error ->
            showError(error)
        }
        collectOnLifecycle(viewModel.deepLinkHandler.errorCodeEvent) { error ->
            showErrorCode(error)
        }

        // Each value emitted by refreshing is shown as a subscription message, not as a loading
        // state.
        collectOnLifecycle(viewModel.feedRepository.refreshing) { subs ->
            showSubscriptionResult(subs)
        }
    }

    /** Collects the flow while this fragment's view is at least started. */
    private fun <T> collectOnLifecycle(flow: Flow<T>, action: (T) -> Unit) {
        // repeatOnLifecycle cancels the collection when the view falls below STARTED and starts a
        // new collection when it is started again. The launched coroutine ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { action(it) } }
        }
    }

    companion object {
        fun newInstance(): FeedFragment {
            return FeedFragment()
        }
    }
}
