/*
 * Shows a bottom-anchored dialog with a number picker and serves two parents. Under an
 * AccountSettingFragment it loads the allowed leverages through the parent's apiHelper, lists them
 * as "1:N" and sends the chosen one to the server. Under a CopyTradeCreateFragment it offers 0
 * through 15 and passes the chosen index to the DialogResultListener. Arguments written by
 * newInstance are read back by lazy fields and by both setup paths. onCreateDialog must store the
 * binding before either path runs, and the leverage result returns through the parent's
 * onActivityResult.
 */
package app.dialogs

import account.campaign.AccountSettingFragment
import analytics.Analytics
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.NumberPicker
import app.base.BaseDialog
import app.base.DialogResultListener
import app.copytrade.commission.CopyTradeCreateFragment
import app.resources2.DrawableIds
import app.resources2.ResourceIds2
import app.resources2.StyleRes
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.ui.binding.DialogLeverageBinding
import app.util2.AppConfig2
import app.util2.getDimensionPixelSize4
import com.lanrevex.model.TradingAccountInfo
import com.lanrevex.network.api.models.trading_account.TradingAccount

class LeveragePickerDialog: BaseDialog(), CoroutineLauncher by DefaultCoroutineSupport() {

    companion object Factory {

        /**
         * Account number, leverage and platform label are stored only for a non-null account, with
         * a null leverage stored as 0. Commission is stored only when there is no account and the
         * commission is non-null.
         */
        fun newInstance(tradingAccount: TradingAccount?, commision: Int?, listener: DialogResultListener): LeveragePickerDialog {
            val args = Bundle()
            tradingAccount?.let {
                args.putLong("accountId", it.accountNumber)
                args.putInt("leverage", it.leverage ?: 0)
                args.putString("platform", it.platform.shortLabel)
            }
            if(tradingAccount == null) {
                commision?.let {
                    args.putInt("commission", commision)
                }
            }
            val fragment = LeveragePickerDialog()
            fragment.arguments = args
            fragment.assignListener(listener)
            return fragment
        }
    }

    /**
     * When the argument is absent, Kotlin's nullable toString yields the text "null".
     */
    private val platform by lazy { arguments?.getString("platform").toString() }
    private val accountId by lazy { arguments?.getLong("accountId") ?: 0 }
    /**
     * Bundle.getInt returns 0 for a missing key, so this is null only when arguments itself is
     * null.
     */
    private val leverageArg by lazy { arguments?.getInt("leverage") }
    private val binding get() = getBinding() as DialogLeverageBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(requireContext(), StyleRes.LeverageDialogStyle)
        val binding = DialogLeverageBinding.inflate(layoutInflater)
        // Must come before the when block, because setupPicker and populateLeverages read binding
        // through getBinding.
        bindView(binding)

        when(parentFragment){
            is AccountSettingFragment -> {
                // Fetches account info off the main thread and rechecks the parent inside the
                // coroutine. Success fills the picker and failure closes the dialog, both back in
                // launchInScope.
                launchIO() {
                    val parent = parentFragment as? AccountSettingFragment ?: return@launchIO
                    val api = parent.apiHelper
                    api.tradingAccountInfo().onSuccess {
                        launchInScope {
                            populateLeverages(it)
                        }
                    }.onFailure {
                        launchInScope {
                            dismissDialog()
                        }
                    }
                }
            }
            is CopyTradeCreateFragment -> {
                setupPicker()
            }
            else -> {}
        }

        // Applied through reflection by setPickerDividerColor.
        setPickerDividerColor(Color.parseColor("#33848B9D"))

        binding.cancelButton.setOnClickListener {
            dismissDialog()
        }

        dialogBuilder.setView(binding.root)
        val dialog = dialogBuilder.create()
        // Anchors the window to the bottom of the screen, raised by the dialogOffsetY dimension.
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.window?.attributes?.y = context!!.getDimensionPixelSize4(DrawableIds.dialogOffsetY)

        // Tracked on every dialog creation, whichever parent opened it.
        getAnalytics().trackScreenEvent(
            AnalyticsScreen.ChangeLeverage.analyticsName(),
            AnalyticsTab.AccountManagement.analyticsName()
        )

        return dialog
    }

    private fun bindView(binding: DialogLeverageBinding) {
        setBinding(binding)
    }

    private fun setupPicker() {
        val range = 0..15

        binding.title.text = getString(ResourceIds2.commissionPickerTitle)

        binding.picker.apply {
            // 0..15 holds 16 values, so indexes run 0 to 15 and each index equals its shown
            // number.
            maxValue = range.count() - 1
            minValue = 0


            displayedValues = range.map { it.toString() }.toTypedArray()

            wrapSelectorWheel = false
            value = range.count() - 1
            // Replaces the preset with the commission's index, defaulting to 10 when the key is
            // missing. For example, commission 7 gives index 7, and indexOf returns -1 for any
            // value outside the range.
            value = range.indexOf(arguments?.getInt("commission", 10))

            // animate alpha only after populating the picker.
            animate().alpha(1f).start()
        }

        binding.confirmButton.setOnClickListener {
            dismissDialog()
            // Sends the picker index, which equals the commission because the displayed values
            // start at 0.
            getListener()?.onResult(binding.picker.value)
        }
    }

    @SuppressLint("WrongConstant")
    private fun populateLeverages(tradingAccountInfo: TradingAccountInfo) {
        // Keeps only entries for this account's platform, sorts each entry's leverages and formats
        // them: [500, 100] becomes "1:100", "1:500". Each matching entry must carry a leverage
        // list, since !! throws otherwise.
        val infoItem = tradingAccountInfo.info.filter { it.platform == platform }
        val leverages = infoItem.flatMap { item -> item.leverage?.sorted()?.map { "1:$it" }!! }
        // With no leverage to choose from, the dialog closes.
        if (leverages.isEmpty()) {
            dismissDialog()
            return
        }

        binding.picker.apply {
            maxValue = leverages.size - 1
            minValue = 0


            displayedValues = leverages.toTypedArray()

            wrapSelectorWheel = false
            value = leverages.size - 1
            // Selects the current leverage. With leverageArg 200 and ["1:100", "1:200"], the index
            // is 1.
            value = leverages.indexOf("1:$leverageArg")

            // animate alpha only after populating the picker.
            animate().alpha(1f).start()
        }
        binding.confirmButton.setOnClickListener {
            // Strips the "1:" prefix and parses the number back, so "1:200" becomes 200.
            val selectedLeverage = leverages[binding.picker.value].replace("1:", "").toInt()

            // Don't do anything if the value hadn't been changed
            if (leverageArg != null && selectedLeverage == leverageArg) {
                dismissDialog()
                return@setOnClickListener
            }
            launchIO() {
                val parent = parentFragment as? AccountSettingFragment ?: return@launchIO
                val api = parent.apiHelper
                // Reads the picker again when the coroutine runs, not the value captured at the
                // click.
                api.changeLeverage(accountId, leverages[binding.picker.value].replace("1:", "").toInt())
                    .onSuccess {
                        launchInScope {
                            Analytics.logEvent2(
                                "edit_trading_account_settings",
                                HashMap(mapOf("edit_param" to "changeLeverage"))
                            )

                            dismissDialog()
                            // Hands the new leverage to the parent as a RESULT_OK activity result
                            // under the "leverage" extra, using the request code from AppConfig2.
                            parentFragment?.let {
                                val requestCode = AppConfig2.changeLeverageRequestCode()
                                val intent = Intent().apply {
                                    val selectedLeverage = leverages[binding.picker.value].replace("1:", "").toInt()
                                    putExtra("leverage", selectedLeverage)
                                }
                                it.onActivityResult(requestCode, Activity.RESULT_OK, intent)
                            }
                        }
                    }.onFailure { error ->
                        launchInScope {
                            // Only an AccountSettingFragment parent receives the error; for any
                            // other parent the failure is dropped.
                            parentFragment.let {
                                when(it){
                                    is AccountSettingFragment -> {
                                        it.onError(error)
                                    }
                                    else -> {
                                        null
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }

    private fun setPickerDividerColor(setColor: Int) {
        // Scans NumberPicker's declared fields for mSelectionDivider and swaps in a ColorDrawable.
        // Exceptions are only printed, and nothing changes if the field is absent.
        val numberPickerFields = NumberPicker::class.java.declaredFields
        numberPickerFields.forEach { pf ->
            if (pf.name == "mSelectionDivider") {
                pf.isAccessible = true
                try {
                    val colorDrawable = ColorDrawable(setColor)
                    pf.set(binding.picker, colorDrawable)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Closes the dialog whenever the host pauses, so it does not outlive backgrounding.
     */
    override fun onPause() {
        super.onPause()
        dismissDialog()
    }
}
