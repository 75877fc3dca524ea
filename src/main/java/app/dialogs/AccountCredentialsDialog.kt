/*
 * Shows a full-screen bottom sheet with a trading account's number and password, lets the user
 * copy the password, and launches a trading app for that account. newInstance packs the account,
 * password, app and a close flag into the fragment arguments, and the lazy fields read them back
 * on first use. onViewCreated logs a screen-view event, fills the views and wires the copy and
 * action buttons. The action button hands the account and app to TradingAppLauncher, then
 * dismisses the sheet only if the close flag was set.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import analytics.Analytics
import app.di.DataManager
import app.resources2.ResourceIds2
import app.resources2.StyleRes
import app.screens.base.BaseMvvmBottomSheet
import app.ui.binding.DialogAccountCredentialsBinding
import app.util2.TradingAppLauncher
import app.util2.UiUtils
import app.wrapper.WrapperFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.network.api.models.trading_account.TradingAccount
import org.koin.core.component.inject

class AccountCredentialsDialog : BaseMvvmBottomSheet<WrapperFragment, DialogAccountCredentialsBinding>(
    WrapperFragment::class,
    DialogAccountCredentialsBinding::inflate
) {

    /**
     * Read lazily from arguments; requireArguments throws if the dialog was not built through
     * newInstance, and the non-null cast fails if the key is absent.
     */
    private val accountField: TradingAccount by lazy { requireArguments().getSerializable(ARG_ACCOUNT) as TradingAccount }
    /**
     * The !! throws if no password was stored under ARG_PASSWORD.
     */
    private val passwordField: String by lazy { requireArguments().getString(ARG_PASSWORD)!! }
    private val tradingAppField: TradingApp by lazy { requireArguments().getSerializable(ARG_APP) as TradingApp }
    /**
     * getBoolean returns false for a missing key, so without the flag the sheet stays open after
     * the action.
     */
    private val closeOnActionField: Boolean by lazy { requireArguments().getBoolean(ARG_CLOSE_ON_ACTION) }

    private val serviceField: DataManager by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Replaces the default dialog so the full-screen bottom sheet theme applies.
        return BottomSheetDialog(requireContext(), StyleRes.BottomSheetDialogThemeFullScreen)
    }

    private fun logScreenView() {
        Analytics.logEvent(
            "screen_account_credentials_before_trading",
            mapOf(
                "account_id" to accountField.accountNumber().toString(),
                "account_type" to accountField.accountServer(),
                "is_created_on_trading_server" to accountField.isCreatedOnTradingServer
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView()
        val binding = this.binding

        // Both the cached profile and its email must be non-null here or this throws; the email
        // fills the placeholder in the description string.
        val userEmail = serviceField.getCachedUserProfile()!!.email!!
        binding.text.text = String.format(getString(ResourceIds2.label_investor_password_description), userEmail)

        binding.contentInclude.accountNumberText.text = accountField.accountNumber().toString()
        binding.contentInclude.passwordText.text = passwordField
        // The password text is set directly, so the show toggle is hidden and the copy button is
        // offered instead.
        binding.contentInclude.showPassButton.visibility = View.GONE
        binding.contentInclude.copyPassButton.visibility = View.VISIBLE
        binding.contentInclude.copyPassButton.setOnClickListener {
            onCopyPasswordClick(it)
        }

        binding.button.setOnClickListener {
            onActionClick(it)
        }
    }

    private fun onCopyPasswordClick(
        @Suppress("UNUSED_PARAMETER")
        it: View
    ) {
        UiUtils.copyToClipboard(passwordField)
    }

    private fun onActionClick(
        @Suppress("UNUSED_PARAMETER")
        it: View
    ) {
        // The launch always runs first; with closeOnActionField false the sheet remains so the
        // user can still read the credentials.
        TradingAppLauncher.runTrading(accountField, tradingAppField)
        if (closeOnActionField) {
            dismiss()
        }
    }

    companion object Factory {

        private const val ARG_PASSWORD = "password"
        private const val ARG_ACCOUNT = "account"
        private const val ARG_APP = "app"
        private const val ARG_CLOSE_ON_ACTION = "close_on_action"

        fun newInstance(
            account: TradingAccount,
            password: String,
            app: TradingApp,
            closeOnAction: Boolean
        ): AccountCredentialsDialog {
            val dialog = AccountCredentialsDialog()
            val args = Bundle()
            // Account and app are stored as Serializable and cast back by the lazy fields, so
            // these keys must stay in step with those reads.
            args.putSerializable(ARG_ACCOUNT, account)
            args.putSerializable(ARG_APP, app)
            args.putString(ARG_PASSWORD, password)
            args.putBoolean(ARG_CLOSE_ON_ACTION, closeOnAction)
            dialog.arguments = args
            return dialog
        }
    }
}
