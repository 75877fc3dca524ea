/*
 * Answers the web view's navigation hooks by opening native screens. It opens the account-type
 * chooser tagged with the create-account flow tag, or selects the promo-code menu item. It also
 * opens the user status list, tagged with its class's simple name.
 */
package app.webview

import android.annotation.SuppressLint
import app.resources2.R
import app.userstatus.UserStatusListFragment
import accountcreation2.AccountTypeChooserFragment
import app.util2.CreateAccountFlow

open class NavigationFragment : AbstractWebViewFragment() {

    @SuppressLint("CheckResult")
    override fun openCreateAccount() {
        openFragment(
                AccountTypeChooserFragment.newInstance(),
                CreateAccountFlow.getTag()
        )
    }

    override fun openPromoCode() {
        selectMenuItem(R.id.promocodeFragment)
    }

    override fun openUserStatusProgram() {
        openFragment(UserStatusListFragment.newInstance(), UserStatusListFragment::class.java.simpleName)
    }
}
