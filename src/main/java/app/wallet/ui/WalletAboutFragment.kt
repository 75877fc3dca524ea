/*
 * Shows the wallet's about page as a pager tab and logs an analytics content-view event each time
 * the tab becomes visible.
 */
package app.wallet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import app.base.BaseFragment
import app.ui.binding.WalletAboutBinding

class WalletAboutFragment : BaseFragment() {

    companion object {

        fun newInstance(): WalletAboutFragment {
            return WalletAboutFragment()
        }

    }

    override val toolbarVisible = true

    var binding: WalletAboutBinding
        get() = getBinding2() as WalletAboutBinding
        set(value) {
            setBinding(value)
        }

    /**
     * The pager reports visibility through this hint, so the event fires on every switch to this
     * tab, not just once.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser) {
            Analytics.logEvent("af_content_view", HashMap(mapOf(
                "af_content_type" to "wallet",
                "af_content_id" to "about"
                         )))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The binding is stored in the base class and cast back by the property getter.
        binding = WalletAboutBinding.inflate(inflater, container, false)

        return binding.root

    }
}
