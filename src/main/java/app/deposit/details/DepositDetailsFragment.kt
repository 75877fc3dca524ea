package app.deposit.details

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsListener
import app.analytics.events.AnalyticsEventFactory
import app.core.Result2
import app.di.DataManager
import app.promo.promocode.PromoCodeDialog
import app.resources.R
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.databinding.FragmentDepositBankDetailsBinding
import com.lanrevex.network.api.models.promo_code.request.TryPromoCodeRequest
import feature.flags.FeatureFlagProvider2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class DepositDetailsFragment : BaseBindingFragment<FragmentDepositBankDetailsBinding, DepositDetailsViewModel>(
    DepositDetailsViewModel::class,
    FragmentDepositBankDetailsBinding::inflate
) {

    private val analyticsListener: AnalyticsListener by inject()

    private val analyticsEventFactory: AnalyticsEventFactory by inject()

    private val apiHelper: ApiHelper by inject()

    private val dataManager: DataManager by inject()

    private val featureFlagProvider: FeatureFlagProvider2 by inject()

    // Forwards the data of the picked photo to the view model.
    private val photoSelectionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            lifecycleScope.launch {
                // emit may suspend, so it runs in a coroutine rather than directly in the result
                // callback. The data is forwarded even when null.
                viewModel.photoSelectionResults.emit(result.data)
            }
        }

    /**
     * Lets the promo code dialog validate codes through this fragment.
     */
    private val promoCodeOperation = object : PromoCodeDialog.PromoCodeOperation {
        override fun requestPromoCode(
            promoCode: String,
            responseHandlerOperation: (
                promoCode: String?,
                errorMessage: String?,
                acceptAccountSettings: PromoCodeDialog.SuccessOfferActions?,
            ) -> Unit
        ) {
            asyncTryPromoCode(promoCode, responseHandlerOperation)
        }
    }

    /**
     * Handles the request to validate the promo code entered by the user.
     */
    private fun asyncTryPromoCode(
        promoCode: String,
        responseHandlerOperation: (
            promoCode: String?,
            errorMessage: String?,
            acceptAccountSettings: PromoCodeDialog.SuccessOfferActions?,
        ) -> Unit
    ) {
        // lifecycleScope cancels this request when the fragment's lifecycle is destroyed, so the
        // handler may then never be called.
        lifecycleScope.launch(Dispatchers.IO) {
            val request = TryPromoCodeRequest(promoCode)
            // The response handler is always invoked on the main thread.
            when (val result = viewModel.interactors.getTryPromoCode().execute(request)) {
                is Result2.Success -> {
                    withContext(Dispatchers.Main) {
                        // A null accepted flag counts as a rejection.
                        if (result.value.accepted == true) {
                            loadPromoBonusesFor(promoCode, responseHandlerOperation)
                        } else {

                            // Messages under the "promocode" key are joined with spaces. A missing
                            // or empty list falls back to the generic failure text, which is null
                            // once the fragment has no context.
                            val errorMessage = result.value.errors?.get("promocode")?.joinToString(" ") { it }.let {
                                it.takeIf { !it.isNullOrEmpty() } ?: context?.getString(R.string.try_promo_code_failed)
                            }
                            responseHandlerOperation.invoke(promoCode, errorMessage, null)
                        }
                    }
                }

                else -> withContext(Dispatchers.Main) {
                    // Every non-success result gets the same generic message, with no detail from
                    // the response.
                    responseHandlerOperation.invoke(promoCode, context?.getString(R.string.try_promo_code_failed), null)
                }
            }
        }
    }
}
