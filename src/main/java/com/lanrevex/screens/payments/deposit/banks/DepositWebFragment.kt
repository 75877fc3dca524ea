/*
 * Shows the deposit payment page in a WebView and turns the page's result redirect into an in-app
 * result screen. newInstance puts a DoDepositAnswer into the arguments, and depositAnswer reads it
 * back lazily. onViewCreated then POSTs the answer's fields to its action URL. Each page start
 * shows the loading container and inspects the URL's "result" query parameter, and each page
 * finish hides the container. Success, pending and unknown navigate to wallet history or the
 * accounts menu before showing their result. Fail detaches the callbacks, shows the failure and
 * leaves the screen.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.deposit.payments.DepositResult
import app.payments.DepositMethodsFragment
import app.resources2.R
import app.ui.binding.LinearWebViewBinding
import app.wallet.ui.AbstractWalletFragment
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount
import java.net.URLEncoder

class DepositWebFragment : DepositMethodsFragment() {
    /**
     * On API 33 and above this uses the typed getParcelable; below that it uses the deprecated
     * untyped call with a safe cast. A missing or wrong-typed extra throws IllegalStateException,
     * so the fragment must be created through newInstance.
     */
    private val depositAnswer: DoDepositAnswer by lazy {
        val bundle = requireArguments()
        val answer = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("doDepositAnswer", DoDepositAnswer::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("doDepositAnswer") as? DoDepositAnswer
        }
        answer ?: throw IllegalStateException("Extra do deposit answer has not passed")
    }
    /**
     * Read once when the fragment object is constructed; it is not re-read when a result arrives.
     */
    private val tradingAccount: TradingAccount? = router.tradingAccount
    val binding2: LinearWebViewBinding by lazy {
        LinearWebViewBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        toolbar?.let {
            toolbar?.setNavigationMode(true)
            it.setTitle(getString(R.string.do_deposit))
        }
        return binding2.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding2.contentWebView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        // Every page load passes through this client until the fail branch replaces it.
        binding2.contentWebView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                binding2.linearContainer.visibility = View.GONE
            }

            // The result is read when a page starts, not when it finishes, so a redirect to the
            // result URL is handled before its content loads.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding2.linearContainer.visibility = View.VISIBLE
                handleResultUrl(url)
            }

            // The payment page reports its outcome through the "result" query parameter of the loaded URL.
            private fun handleResultUrl(url: String?) {
                // For example, a URL ending in
                // "?result=pending&amount=100&currency=USD&timeToComplete=15" yields pending with
                // amount 100.0, currency USD, timeToConfirm 15 and a null code. A missing or
                // unlisted result value does nothing, and unparseable numbers become null instead
                // of failing.
                val uri = Uri.parse(url)
                val result = uri.getQueryParameter("result")
                if (result != null) {
                    when (result) {
                        "success" -> {
                            // Navigation runs before the result is shown, for success, pending and
                            // unknown alike.
                            onNavigationDone()
                            showSuccessResult(
                                account = tradingAccount,
                                depositResult = DepositResult(
                                    amount = uri.getQueryParameter("amount")?.toDoubleOrNull(),
                                    currency = uri.getQueryParameter("currency"),
                                    creditedAmount = uri.getQueryParameter(
                                        "creditedAmount"
                                    )?.toDoubleOrNull(),
                                    creditedCurrency = uri.getQueryParameter(
                                        "creditedCurrency"
                                    )
                                )
                            )
                        }

                        "pending" -> {
                            onNavigationDone()
                            showPendingResult(
                                account = tradingAccount,
                                depositResult = DepositResult(
                                    amount = uri.getQueryParameter("amount")?.toDoubleOrNull(),
                                    currency = uri.getQueryParameter("currency")
                                ),
                                timeToConfirm = uri.getQueryParameter("timeToComplete")?.toIntOrNull(),
                                code = uri.getQueryParameter("paysystemCode")
                            )
                        }

                        "fail" -> {
                            // A plain WebViewClient detaches these callbacks, so later page loads
                            // neither toggle the loader nor report a second result. The back stack
                            // is popped only while the fragment is resumed.
                            binding2.contentWebView.webViewClient = WebViewClient()
                            showFailureResult(
                                account = tradingAccount,
                                depositResult = DepositResult(
                                    amount = uri.getQueryParameter("amount")?.toDoubleOrNull(),
                                    currency = uri.getQueryParameter("currency")
                                )
                            )
                            if (isResumed) {
                                appActivity?.supportFragmentManager?.popBackStack()
                            }
                        }

                        "unknown" -> {
                            onNavigationDone()
                            showUnknownResult(
                                account = tradingAccount,
                                depositResult = DepositResult(
                                    amount = uri.getQueryParameter("amount")?.toDoubleOrNull(),
                                    currency = uri.getQueryParameter("currency")
                                ),
                                paycode = uri.getQueryParameter("paysystemCode"),
                                showUPIInfo = uri.getQueryParameter("showUpiInfo")?.toBoolean()
                            )
                        }
                    }
                }
            }

            // Without a trading account this opens wallet history; with one it selects the
            // accounts menu item.
            private fun onNavigationDone() {
                if (tradingAccount == null) {
                    appActivity?.let { baseActivity ->
                        baseActivity.navigateTo(AbstractWalletFragment.newInstance("wallet_history"))
                    }
                } else {
                    selectMenuItem(R.id.accounts)
                }
            }
        }
        // When fields is null nothing is loaded and the WebView stays blank.
        val fields = depositAnswer.fields
        if (fields != null) {
            // Submit the deposit form fields as a URL-encoded POST body.
            var postData = ""
            for ((fieldKey, value) in fields) {
                // Values are URL-encoded after toString, but keys are inserted as they are. For
                // example, amount=100 and name "A B" build "amount=100&name=A+B&", and the
                // trailing '&' is trimmed below.
                val fieldValue = URLEncoder.encode(value.toString(), "UTF8")
                postData += "$fieldKey=$fieldValue&"
            }
            // maxOf keeps an empty field map safe: "" has length 0, so substring(0, 0) posts an
            // empty body. toByteArray encodes the body as UTF-8.
            binding2.contentWebView.postUrl(
                depositAnswer.action, postData.substring(
                    0,
                    maxOf(postData.length - 1, 0)
                ).toByteArray()
            )
        }
    }

    companion object {
        /**
         * This is the only way shown that supplies the "doDepositAnswer" argument that
         * depositAnswer requires.
         */
        fun newInstance(doDepositAnswer: DoDepositAnswer): DepositWebFragment {
            return DepositWebFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("doDepositAnswer", doDepositAnswer)
                }
            }
        }
    }
}
