/*
 * Shows a bottom sheet after a trading account is created, with its login, an optional password
 * panel and a follow-up action that depends on whether the account's server is "real" or "demo".
 * The companion's show picks the title, body and button texts for that server, packs them with the
 * account into fragment arguments through create, and shows the dialog. When the view is created,
 * onViewCreated reads those same argument keys back, fills the texts and wires the buttons. The
 * first button routes through openAccountScreen, which uses the same server check, and both screen
 * opening and password reveal log analytics events built from the account.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import analytics.TradingEvent
import app.payments.AbstractPaymentsBankFragment
import app.payments.AccountSummaryFragment
import app.resources2.R
import app.screens.base.BaseMvvmBottomSheet
import app.ui.binding.DialogAccountCreatedBinding
import app.util2.UiUtils.copyToClipboard
import app.util2.showDialogFragment
import app.wrapper.WrapperFragment
import accounts.AbstractMainAccountsFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrevex.model.CreateAccount
import com.lanrevex.screens.AppActivityImpl

/**
 * The base class is given DialogAccountCreatedBinding::inflate, and the binding property used
 * throughout the dialog comes from it.
 */
class AccountCreatedDialog :
    BaseMvvmBottomSheet<WrapperFragment, DialogAccountCreatedBinding>(WrapperFragment::class, DialogAccountCreatedBinding::inflate) {

    companion object Factory {
        /**
         * Everything goes into the arguments Bundle so the values survive when Android re-creates
         * the fragment; the keys "title", "body", "okText" and "account" must match the reads in
         * onViewCreated and in the account property.
         */
        fun create(
            title: String,
            body: String,
            account: CreateAccount,
            okText: String
        ): AccountCreatedDialog {
            return AccountCreatedDialog().also {
                it.arguments = Bundle().apply {
                    putString("title", title)
                    putString("body", body)
                    putString("okText", okText)
                    putParcelable("account", account)
                }
            }
        }

        /**
         * Returns null without showing anything when activity is null; otherwise it returns
         * whatever showDialogFragment reports for the created dialog.
         */
        fun show(account: CreateAccount, activity: FragmentActivity?): Boolean? {
            return activity?.let {
                when (account.server) {
                    "real" -> {
                        create(
                            title = activity.getString(R.string.good_job_youve_just_created_real_account),
                            body = activity.getString(R.string.real_account_tip_messages),
                            account = account,
                            okText = activity.getString(R.string.deposit_now)
                        )
                    }
                    "demo" -> {
                        create(
                            title = activity.getString(R.string.good_job_youve_just_created_demo_account),
                            body = activity.getString(R.string.demo_account_tip_messages),
                            account = account,
                            okText = activity.getString(R.string.add_demo_funds)
                        )
                    }
                    else -> {
                        // Any other server value, or a null one, throws IllegalStateException, so
                        // an account that is neither "real" nor "demo" fails here instead of
                        // showing a dialog.
                        error("Unknown account server")
                    }
                }.let { dialog -> showDialogFragment(activity, dialog) }
            }
        }
    }

    /**
     * Gate checked by revealPassword: the show-password event is only logged while this is false.
     */
    var passwordRevealed = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)

    /**
     * Read once from the arguments on first access and cached; it stays null if the arguments or
     * the "account" entry are missing.
     */
    val account: CreateAccount? by lazy {
        arguments?.getParcelable<CreateAccount>("account")
    }

    /**
     * Reveal swaps the show button for the copy button and makes the password row visible with the
     * given text.
     */
    fun revealPassword(password: String) {
        if (!passwordRevealed) {
            trackShowPasswordClick()
        }
        binding.panel.passwordValue.text = password
        binding.panel.showPassButton.visibility = View.GONE
        binding.panel.copyPassButton.visibility = View.VISIBLE
        binding.panel.llPassword.visibility = View.VISIBLE
    }

    /**
     * For "real", the payments bank screen is opened only when the host activity is an
     * AppActivityImpl. For "demo", DemoDepositDialog gets the first AbstractMainAccountsFragment
     * found in the activity, or null if none is found. Any other server or a null account does
     * nothing.
     */
    fun openAccountScreen() {
        when {
            account?.server == "real" -> {
                (this.activity as? AppActivityImpl)?.run {
                    openFragment(
                        AbstractPaymentsBankFragment.newInstance(account?.convertToTradingAccount()),
                        AccountSummaryFragment::class.java.simpleName
                    )
                }
            }

            account?.server == "demo" -> {
                DemoDepositDialog.create(
                    accountNumber = account?.login,
                    fragment =
                    this.activity?.supportFragmentManager?.fragments?.find { it is AbstractMainAccountsFragment }
                )
                    .show(parentFragmentManager, null)
            }
        }
    }

    /**
     * The credentials screen event is logged before any view is filled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackCredentialsScreen()

        // The "title" argument goes into subtitleText and "body" into titleText; a missing key
        // yields an empty string.
        binding.subtitleText.text = arguments?.getString("title") ?: ""
        binding.titleText.text = arguments?.getString("body") ?: ""
        binding.buttonFirst.text = arguments?.getString("okText") ?: ""

        binding.buttonSecond.setOnClickListener {
            dialog?.dismiss()
        }

        // Routing runs before the dismiss, so openAccountScreen reads the activity and
        // parentFragmentManager first.
        binding.buttonFirst.setOnClickListener {
            openAccountScreen()
            dialog?.dismiss()
        }

        // With a null account this shows the literal text "null", because toString on a null
        // receiver returns "null".
        binding.panel.loginValue.text = account?.login.toString()
        // Exactly one of llPassword and tvPassword is visible: the password row when a password
        // exists, tvPassword when it does not.
        binding.panel.llPassword.visibility = if (account?.pass != null) View.VISIBLE else View.GONE
        binding.panel.tvPassword.visibility = if (account?.pass == null) View.VISIBLE else View.GONE
        val password = account?.pass
        // The listeners capture the non-null local copy, so later clicks never see a null
        // password.
        if (password != null) {
            binding.panel.showPassButton.setOnClickListener {
                revealPassword(password)
            }
            binding.panel.copyPassButton.setOnClickListener {
                copyToClipboard(password)
                Analytics.trackEvent(TradingEvent.ExternalPasswordCopied)
            }

            // The sent-credentials block only appears when there is a password; otherwise its
            // visibility is left as the layout sets it.
            binding.panel.blockInfoSentCreds.visibility = View.VISIBLE
        }
    }

    /**
     * Same payload as trackCredentialsScreen: login as a string, the server value and
     * isCreatedOnTradingServer; nothing is logged when account is null.
     */
    private fun trackShowPasswordClick() {
        account?.let {
            Analytics.logEvent2(
                "show_trading_account_password_click",
                mapOf(
                    "account_id" to it.login.toString(),
                    "account_type" to it.server,
                    "is_created_on_trading_server" to it.isCreatedOnTradingServer
                )
            )
        }
    }

    private fun trackCredentialsScreen() {
        account?.let {
            Analytics.logEvent2(
                "screen_account_creation_credentials",
                mapOf(
                    "account_id" to it.login.toString(),
                    "account_type" to it.server,
                    "is_created_on_trading_server" to it.isCreatedOnTradingServer
                )
            )
        }
    }
}
