/*
 * Shows the settings screen for one trading account passed in the fragment arguments. When the
 * view is created it loads the account details from the API and puts the answer into a state flow.
 * A collector tied to the view lifecycle then shows only the rows the answer marks as changeable.
 * Switch toggles and row clicks call the API in launchIO blocks, log an analytics event on success
 * and pass errors to onError through addTask. Leverage changes come from a picker dialog or an
 * activity result, and both update the title text and the account's leverage.
 */
package account.campaign

import app.util2.AppConfig2
import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.base.DialogResultListener
import com.lanrevex.model.AccountDetailsAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.AppActivityImpl
import app.ui.binding.SwitchSettingsBinding
import app.dialogs.ChangePasswordDialog
import app.dialogs.AlertDialogBuilder as DialogBuilder
import app.dialogs.AlertDialogBuilder.DialogButton
import app.dialogs.LeveragePickerDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.resources2.LayoutIds
import resources.R
import app.util2.accountNumberText
import app.util2.showSnackbarWithOk

class AccountSettingFragment : BaseFragment() {

    companion object {

        /**
         * Stores the account under the "account" key that the lazy account property reads. A
         * fragment built without this factory throws on the first access to account.
         */
        fun newInstance(tradingAccount: TradingAccount): AccountSettingFragment {
            val fragment = AccountSettingFragment()
            fragment.arguments = Bundle().apply { putSerializable("account", tradingAccount) }
            return fragment
        }
    }

    /**
     * Starts as null, so the collector's first call is bindDetails(null). A null answer passes the
     * early-return check (null == false is false), shows none of the optional rows and makes only
     * frameTop visible.
     */
    private val answerState: MutableStateFlow<AccountDetailsAnswer?> = MutableStateFlow(null)

    /**
     * On API 33 and above the typed getSerializable is used. Older versions cast with as?, so a
     * missing or wrong-typed value becomes null and requireNotNull throws with the given message.
     */
    private val account: TradingAccount by lazy {
        val bundle = requireArguments()
        val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("account", TradingAccount::class.java)
        } else {
            bundle.getSerializable("account") as? TradingAccount
        }
        requireNotNull(serializable) { "No trading account argument was passed" }
    }

    /**
     * Casts on every access; it relies on onCreateView having stored this binding through
     * setBinding.
     */
    private val binding: SwitchSettingsBinding
        get() = getBinding2() as SwitchSettingsBinding

    private fun bindDetails(accountDetailsAnswer: AccountDetailsAnswer?) {
        val binding = binding
        // Nothing on this account can be changed
        if (accountDetailsAnswer?.isLeverageChangeable == false
            && accountDetailsAnswer?.isSwapFreeChangeable == false
            && accountDetailsAnswer?.isPasswordChangeable == false)
            // Every one of the three flags must be exactly false. If any flag is null, this return
            // is skipped and each row is then shown only for a flag that is true.
            return showNoActions()
        // Animates the visibility changes made below inside rowLayout.
        TransitionManager.beginDelayedTransition(binding.rowLayout)
        if (accountDetailsAnswer?.isLeverageChangeable == true){
            binding.frameBottom.visibility = View.VISIBLE
        }
        // The swap-free row needs both the premiumEnabled config flag and a changeable answer.
        // When isNoSwap is true, the row stays hidden but the switch still gets its state and
        // listener.
        if (AppConfig2.premiumEnabled && accountDetailsAnswer?.isSwapFreeChangeable == true){
            if (accountDetailsAnswer.isNoSwap != true) {
                binding.frameExtraThree.visibility = View.VISIBLE
            }
            if(accountDetailsAnswer.isSwapFree==true){
                binding.firstSwitch.isChecked = true
            }
            // The listener is attached after isChecked is set, so restoring the saved state does
            // not send a change request to the API.
            binding.firstSwitch.setOnCheckedChangeListener { buttonView, isChecked -> onSwapFreeChanged(buttonView, isChecked) }
        }

        // Because the early return checks only three flags, an answer with all three false never
        // reaches this call, whatever allowChangeFixedRate holds.
        bindFixedRate(accountDetailsAnswer)


        // A changeable password shows two rows: restore password and change password.
        if (accountDetailsAnswer?.isPasswordChangeable == true){
            binding.frameExtraTwo.visibility = View.VISIBLE
            binding.frameExtraOne.visibility = View.VISIBLE
        }
        // Once past the early return, the top frame is always shown.
        binding.frameTop.visibility = View.VISIBLE
    }
    private fun bindFixedRate(accountDetailsAnswer: AccountDetailsAnswer?){
        val binding = binding
        if(accountDetailsAnswer?.allowChangeFixedRate == true) {
            binding.frameMiddle.visibility = View.VISIBLE
            binding.secondSwitch.isChecked = accountDetailsAnswer.isFixedRate == true
            binding.secondSwitch.setOnCheckedChangeListener { buttonView, isChecked -> onFixedRateChanged(buttonView, isChecked) }
        }
    }
    /**
     * The snackbar is shown only if the fragment still has a view.
     */
    private fun showNoActions() {
        setContentFragment(this)
        view?.showSnackbarWithOk("There are no actions")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = SwitchSettingsBinding.inflate(inflater, container, false)
        .also(this::setBinding)
        .root
    /**
     * Sends the new switch state to the API. A success logs an analytics event tagged
     * changeSwapFree, and a failure is passed to onError through addTask.
     */
    private fun onSwapFreeChanged(buttonView: CompoundButton, checked: Boolean) {
        launchIO {
            val result = apiHelper.changeSwapFree(account.accountNumber, checked)
            val error = result.exceptionOrNull()
            if (result.isSuccess) {
                Analytics.logEvent("edit_trading_account_settings", HashMap(mapOf("edit_param" to "changeSwapFree")))
            }
            if (error != null) {
                addTask {
                    onError(error)
                }
            }
        }
    }
    /**
     * Besides logging, a success also copies the new value onto router.tradingAccount, so other
     * screens that read it see the change.
     */
    private fun onFixedRateChanged(buttonView: CompoundButton, checked: Boolean) {
        launchIO {
            val result = apiHelper.changeFixedRate(account.accountNumber, checked)
            val error = result.exceptionOrNull()
            if (result.isSuccess) {
                router.tradingAccount?.isFixedRate = checked
                Analytics.logEvent("edit_trading_account_settings", HashMap(mapOf("edit_param" to "changeFixedRate")))
            }
            if (error != null) {
                addTask {
                    onError(error)
                }
            }
        }

    }
    /**
     * The picker returns the leverage as res. For example, a res of 100 sets the title to "1:100"
     * and the account leverage to 100. A res that toString() cannot parse as Int throws
     * NumberFormatException.
     */
    private fun onLeverageClick(binding: SwitchSettingsBinding, view: View) {
        LeveragePickerDialog.newInstance(account, null, object : DialogResultListener {
            override fun onResult(res: Any?, cancel: Any?) {
                binding.titleText.text = "1:" + res
                account.leverage = res.toString().toInt()
            }
        }).showDialog(childFragmentManager, null)
    }
    /**
     * Asks for confirmation first; only the yes button sends the restore request, and the no
     * button just closes the dialog.
     */
    private fun onRestorePasswordClick(view: View) {
        DialogBuilder()
            .setTitle(getString(R.string.restore_password))
            .setBody(getString(R.string.dialog_restore_password_account_body))
            .addButton(
                DialogButton(
                    R.string.dialog_restore_password_account_yes,
                    {
                        launchIO {
                            val result = apiHelper.restorePasswordAccount(account.accountNumber)
                            val error = result.exceptionOrNull()
                            if (error != null) {
                                addTask {
                                    onError(error)
                                }
                            }
                            if (result.isSuccess) {
                                Analytics.logEvent("edit_trading_account_settings", HashMap(mapOf("edit_param" to "restorePasswordAccount")))
                                addTask {
                                    // The "done" dialog is shown only while the fragment still has
                                    // an activity, because the callback runs after the network
                                    // call and the fragment may have been detached by then.
                                    if (activity != null && activity?.supportFragmentManager != null) {
                                        DialogBuilder()
                                            .setTitle(getString(R.string.dialog_restore_password_account_done))
                                            .addButton(
                                                DialogButton(
                                                    R.string.dialog_button_close,
                                                    { },
                                                    LayoutIds.buttonSecondary
                                                )).show(requireContext())
                                    }
                                }
                            }
                        }
                    },
                    LayoutIds.buttonPrimary
                ))
            .addButton(DialogButton(R.string.dialog_button_no, { }, LayoutIds.buttonSecondary))
            .show(requireContext())
    }
    /**
     * Opens the change-password dialog on the parent fragment manager with an empty tag.
     */
    private fun onAccountNumberClick(view: View) {
        val tag = ""

        val dialog = ChangePasswordDialog.newInstance(account.accountNumber)

        dialog.showDialog(requireFragmentManager(), tag)
    }
    /**
     * Lets a tap anywhere on the row toggle the switch, which runs the swap-free listener once
     * bindDetails has attached it.
     */
    private fun onSwapFreeRowClick(binding: SwitchSettingsBinding, view: View) {
        binding.firstSwitch.performClick()
    }
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the leverage request result. A missing extra shows "1:null" and sets the
        // leverage to null, and a non-Int extra makes the as Int? cast throw.
        if (requestCode == AppConfig2.leverageRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                binding.titleText.text = "1:" + data?.extras?.get("leverage")
                account.leverage = data?.extras?.get("leverage") as Int?

            }
        }
    }
    /**
     * Logs a content-view event, sets up the toolbar, starts the details request, wires the row
     * clicks and then binds the answer as it arrives.
     */
    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logEvent(
            "af_content_view",
            HashMap(mapOf("af_content_type" to "trading_account", "af_content_id" to "trading_account_setting"))
        )

        toolbar?.apply {
            setupNavigation()
            setTitle(
                getString(R.string.trading_account) + " " + account.accountNumberText()
                    .lowercase()
            )
        }
        val binding = binding

        // Runs in the fragment's lifecycle scope rather than the view's. The progress indicator is
        // hidden on both success and failure.
        lifecycle.coroutineScope.launch {
            (activity as? AppActivityImpl)?.setProgressVisible(true)

            val result = apiHelper.accountDetails(account.accountNumber)

            val answer = result.getOrNull()
            val error = result.exceptionOrNull()

            if (result.isSuccess) {
                (activity as? AppActivityImpl)?.setProgressVisible(false)
                // Emitting the answer wakes the collector below, which calls bindDetails.
                answerState.emit(answer)
            }

            if (error != null) {
                (activity as? AppActivityImpl)?.setProgressVisible(false)
                onError(error)
            }
        }


        // Shows the leverage held in the argument until a picker or activity result changes it.
        binding.titleText.text = "1:" + account.leverage
        binding.frameBottom.setOnClickListener { onLeverageClick(binding, it) }
        binding.frameExtraTwo.setOnClickListener { onRestorePasswordClick(it) }
        binding.frameExtraOne.setOnClickListener { onAccountNumberClick(it) }
        binding.frameExtraThree.setOnClickListener { onSwapFreeRowClick(binding, it) }


        // Collects only while the view is at least STARTED. On each restart the state flow replays
        // its current value, so bindDetails runs again and re-attaches the listeners.
        viewLifecycleOwner.lifecycleScope.launch {
            val flow = answerState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            flow.collect {
                bindDetails(it)
            }
        }
    }
}
