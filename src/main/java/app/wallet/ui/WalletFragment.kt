/*
 * Adapts the toolbar for the wallet screen while it is resumed, turning the outline off, and turns
 * the outline back on when it pauses.
 */
package app.wallet.ui

import app.resources.StringResources

class WalletFragment : AbstractWalletFragment() {

    override fun onPause() {
        super.onPause()
        toolbar?.setOutlineEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        toolbar?.apply {
            setNavigationMode(false)
            setNavButtonVisibility(true)
            setToolbarVisible(false)
            setTitle(getString(StringResources.walletTitle))
            setOutlineEnabled(false)
        }
    }

}
