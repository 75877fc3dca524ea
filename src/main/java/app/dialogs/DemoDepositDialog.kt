/*
 * Lets the user enter a whole-number amount and add it to a demo trading account's balance. A text
 * watcher keeps the proceed button enabled only while the field holds digits that fit in an Int.
 * onProceed reads the platform type from the arguments and picks one of two paths. For TempUser it
 * sends a JSON-RPC "balance.topup" over the demo socket, authenticating first when that socket is
 * not connected. For any other type it calls apiHelper.demoBalance in an IO coroutine and hands
 * the result to the target fragment through onActivityResult.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import analytics.Analytics
import app.base.BaseDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.response.TradingAccountWebSocketResponse
import app.util2.AppConfig2
import app.util2.JsonRpcRequest
import app.util2.SocketManager
import app.util2.TradingAppLauncher
import app.util2.sendJsonRpcRequest
import databinding.DialogDemoDepositBinding
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import app.prefs.UserPreferences
import resources.StringIds
import app.resources2.StyleRes
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.trading2.AccountSocketSelector
import app.trading2.ResponseListener

class DemoDepositDialog: BaseDialog(), CoroutineLauncher by DefaultCoroutineSupport() {

    companion object{

        /**
         * A null accountNumber is stored as 0L, so accountId later reads 0 for it; platformType is
         * stored as given, including null.
         */
        fun create(
            accountNumber: Long? = null,
            fragment: Fragment? = null,
            platformType: PlatformType? = null
        ): DemoDepositDialog {
            val dialog = DemoDepositDialog()
            dialog.arguments = Bundle().apply {
                putLong("accountId", accountNumber ?: 0L)
                putSerializable("platformType", platformType)
            }
            // The same AppConfig2.getRequestCode() value is passed again when the result is
            // delivered in onProceed.
            dialog.setTargetFragment(fragment, AppConfig2.getRequestCode())
            return dialog
        }
    }

    /**
     * Demo socket provider, used both to check whether the facade socket is connected and to send
     * the top-up request.
     */
    private val tradingService: SocketManager by  inject(qualifier = named("socketProviderDemo"))


    private val socketFactory: AccountSocketSelector by inject()

    /**
     * Reading socketFactory in this initializer resolves the lazy Koin injection as soon as the
     * dialog object is constructed. The selected manager is used only for authentication on the
     * TempUser path.
     */
    private val socketManager = socketFactory.selectSocketManager()


    /**
     * Falls back to 0 when arguments are missing, which is the same value create stores for a null
     * account number.
     */
    private val accountId: Long by lazy {arguments?.getLong("accountId") ?: 0L }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogDemoDepositBinding.inflate(layoutInflater)
        this.binding = binding
        // Extension lambda so the wiring below can reach the binding's views without a qualifier.
        val setupViews =  fun DialogDemoDepositBinding.() {

            layoutDemoDialog.setOnClickListener {
                hideKeyboard()
            }

            btnCancelDemoDialog.setOnClickListener { dismissDialog() }

            etAmountDemoDialog.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Examples: "" disables the button with no error; "250" clears the error and
                // enables it. "-5", "12a" and "99999999999" (too big for Int, so toIntOrNull is
                // null) disable it and show invalidAmount.
                override fun afterTextChanged(s: Editable?) {
                    when {
                        s.toString().isEmpty() -> disableSubmit()
                        s.toString().matches(Regex("\\d+")) && s.toString().toIntOrNull() != null -> {
                            tilAmountDemoDialog.error = null

                            enableSubmit()

                        }
                        else -> {
                            disableSubmit()
                            tilAmountDemoDialog.error = getString(StringIds.invalidAmount)

                        }
                    }

                }

            })

            btnProceedDemoDialog.setOnClickListener { onProceed() }

            // The field starts empty and no text change fires on creation, so the button is
            // disabled explicitly.
            disableSubmit()
        }

         binding.setupViews()

        return MaterialAlertDialogBuilder(requireContext(), StyleRes.DEMO_DIALOG)
            .setView(binding.root)
            .create()

    }

    /**
     * Integer.parseInt relies on the watcher having let only Int-parsable text enable the button.
     * Nothing is sent when getFacadeSocket returns null, and no reply is read here.
     */
    private fun sendTopUp() {
        binding.etAmountDemoDialog.text ?: return
        val args = JSONObject().apply {
            put("amount", Integer.parseInt(binding.etAmountDemoDialog.text.toString()))
        }
        val client = tradingService.getFacadeSocket(
            AppConfig2.retryCount
        )
        client ?. sendJsonRpcRequest(JsonRpcRequest.create("balance.topup", args))

    }

    private fun disableSubmit() {
        binding.btnProceedDemoDialog.isEnabled = false
    }

    private fun enableSubmit() {
        binding.btnProceedDemoDialog.isEnabled = true
    }

    /**
     * Stored in BaseDialog's viewBinding and cast back on each read, so it is only usable after
     * onCreateDialog has assigned it.
     */
    private var binding: DialogDemoDepositBinding
        get() = viewBinding as DialogDemoDepositBinding
        set(value) {
            viewBinding = value
        }



    @Suppress("DEPRECATION")
    private fun onProceed() {
        // API 33+ uses the typed getSerializable, older versions a safe cast. type is null when
        // arguments or the key are absent, which sends flow to the else branch.
        val type = arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(
                    "platformType",
                    PlatformType::class.java
                )
            } else {
                getSerializable("platformType") as? PlatformType
            }
        }
        if (type == PlatformType.TempUser) {
            val client =
                tradingService.getFacadeSocket(
                    AppConfig2.retryCount
                )
            // When already connected, the request is sent at once and the dialog is left open.
            if (client != null && client.connected()) {
                sendTopUp()
                return
            }
            // Authenticates as Demo with a cookie-style string built from the stored temp user
            // token and id.
            socketManager.authenticate(
                PlatformType.Demo,
                "auth-token=${UserPreferences.getTempUserToken()};login=${UserPreferences.getTempUserId()}",
                object : ResponseListener {
                    // A reply that lacks "result" or fails to parse is logged only; the top-up is
                    // still sent and the dialog dismissed.
                    override fun onResponse(any: Any) {
                        try {
                            listener?.onResult(
                                Gson().fromJson(
                                    (any as JSONObject).getJSONObject("result").toString(),
                                    TradingAccountWebSocketResponse::class.java
                                )
                            )
                        } catch (e: Exception) {
                            Log.e(javaClass.simpleName, "Exception in onCreateView", e)
                        }
                        sendTopUp()
                        dismissDialog()
                    }

                    // On authentication failure a send is still attempted, which happens only if
                    // the facade socket exists; the dialog stays open.
                    override fun onError() {
                        sendTopUp()
                    }

                })
        } else {
            launchIO {
                launchInScope { binding.progressDemoDialog.visibility = View.VISIBLE }
                // The amount goes through balanceOrZero before parsing and is sent with accountId.
                apiHelper.demoBalance(
                    accountId, Integer.parseInt(
                        TradingAppLauncher.balanceOrZero(binding.etAmountDemoDialog.text.toString())
                    )
                ).onSuccess {
                    launchInScope {
                        // This parse reads the raw text without balanceOrZero.
                        Analytics.logEvent(
                            "top_up_demo_account", HashMap(mapOf(
                                "top_up_amount" to Integer.parseInt(binding.etAmountDemoDialog.text.toString())
                            ))
                        )
                        // The result intent reports the account id and the entered amount as
                        // "balance".
                        targetFragment?.onActivityResult(
                            AppConfig2.getRequestCode(), Activity.RESULT_OK, Intent().apply {
                                putExtra("accountId", accountId)
                                putExtra("balance", Integer.parseInt(
                                    TradingAppLauncher.balanceOrZero(binding.etAmountDemoDialog.text.toString())
                                ))
                            }
                        )
                        dismissDialog()
                    }
                }.onFailure {
                    launchInScope {
                        (this@DemoDepositDialog as BaseDialog).onError(it)
                    }
                }

                // Scheduled after either outcome, so the spinner is hidden and the button
                // re-enabled whether the request succeeded or failed.
                launchInScope {
                    binding.progressDemoDialog.visibility = View.GONE
                    enableSubmit()
                }

            }
        }
    }

    /**
     * Dismisses on every pause, so the dialog never outlives the screen going to the background.
     */
    override fun onPause() {
        super.onPause()
        dismissDialog()
    }

}
