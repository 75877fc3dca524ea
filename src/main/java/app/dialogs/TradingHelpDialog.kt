/*
 * Shows a help dialog before an external trading app is launched. It offers links to start trading
 * or open the mail app, and a checkbox that decides whether the help is shown again. The account
 * and app travel as serializable arguments set by newInstance and are read lazily. Creating the
 * dialog logs an analytics event, and destroying its view writes the checkbox state to
 * UserPreferences.
 */
package app.dialogs

import android.app.Dialog
import android.os.Build
import android.os.Bundle

import analytics.Analytics

import androidx.appcompat.app.AlertDialog

import app.base.BaseDialog
import app.prefs.UserPreferences
import app.resources2.ResourceIds2
import app.ui.binding.DialogTradingHelpBinding
import app.util2.TradingAppLauncher

import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.network.api.models.trading_account.TradingAccount

class TradingHelpDialog : BaseDialog() {

    /**
     * On API 33 and above this uses the typed getSerializable; older versions use the untyped call
     * with a safe cast, so a wrong type is treated like a missing one and throws
     * IllegalArgumentException.
     */
    private val account by lazy {
        val args = requireArguments()
        (if (Build.VERSION.SDK_INT >= 33) {
            args.getSerializable(ARG_ACCOUNT, TradingAccount::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable(ARG_ACCOUNT) as? TradingAccount
        }) ?: throw IllegalArgumentException("No trading account argument was passed")
    }

    private val app by lazy {
        val args = requireArguments()
        (if (Build.VERSION.SDK_INT >= 33) {
            args.getSerializable(ARG_APP, TradingApp::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable(ARG_APP) as? TradingApp
        }) ?: throw IllegalArgumentException("No trading app argument was passed")
    }

    private var dialogBinding: DialogTradingHelpBinding
        get() = binding as DialogTradingHelpBinding
        set(value) {
            binding = value
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogBinding = DialogTradingHelpBinding.inflate(layoutInflater)
        // Logging reads account first, so a missing account argument fails while the dialog is
        // being created.
        logScreenShown()

        with(dialogBinding) {
            // The caption format receives the profile email; `!!` throws if the profile or its
            // email is null.
            captionText.text = getString(ResourceIds2.tradingHelpCaption).format(
                eventHub.userProfile()!!.email!!
            )

            // A checked box means the help keeps showing.
            checkBox.isChecked = UserPreferences.showExternalTradingHelp

            closeButton.setOnClickListener { dismiss() }

            // Neither link dismisses the dialog.
            subtitleText.setOnClickListener {
                TradingAppLauncher.runTrading(account, app)
            }

            titleText.setOnClickListener {
                TradingAppLauncher.openMailApp()
            }
        }

        return AlertDialog.Builder(requireActivity())
            .setView(dialogBinding.root)
            .create()
    }

    private fun logScreenShown() {
        Analytics.logEvent2(
            "screen_help_before_trading",
            mapOf(
                "account_id" to account.accountNumber().toString(),
                "account_type" to account.accountServer(),
                "is_created_on_trading_server" to account.isCreatedOnTradingServer
            )
        )
    }

    private fun logDismissed() {
        Analytics.logEvent2("do_not_show_external_trading_help_clicked", null)
    }

    // An unchecked box means the user no longer wants to see this help
    private fun saveDoNotShowPreference() = with(dialogBinding) {
        if (!checkBox.isChecked) {
            logDismissed()
            // Only false is ever written here; a checked box leaves the stored value untouched.
            UserPreferences.showExternalTradingHelp = false
        }
    }

    /**
     * The preference is saved on every view destruction, whichever way the dialog was closed.
     */
    override fun onDestroyView() {
        saveDoNotShowPreference()
        super.onDestroyView()
    }

    companion object {

        private const val ARG_ACCOUNT = "account"
        private const val ARG_APP = "app"

        fun newInstance(
            account: TradingAccount,
            app: TradingApp
        ) : TradingHelpDialog {
            return TradingHelpDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ACCOUNT, account)
                    putSerializable(ARG_APP, app)
                }
            }
        }
    }
}
