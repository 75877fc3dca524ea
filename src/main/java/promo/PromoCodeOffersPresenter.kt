/*
 * Shows promo code offers on a view and submits codes the user enters. Both jobs run on fresh IO
 * coroutines and switch to the main thread before calling the view. Attaching a view starts the
 * first offers load. Every code attempt, whether accepted or not, ends by reloading the offers. An
 * accepted code is saved in the injected data manager before the view is told.
 */
package promo

import android.util.Log
import app.base.BaseScopedPresenter
import app.base.ProfileView
import app.core.Result
import app.di.DataManager
import app.promo2.PromoCodeOffersUseCase
import app.promo2.TryPromoCodeUseCase
import app.resources2.ResourceIds2
import com.lanrevex.App
import com.lanrevex.network.api.models.promo_code.request.GetPromoCodeOffersRequest
import com.lanrevex.network.api.models.promo_code.request.TryPromoCodeRequest
import com.lanrevex.network.api.models.promo_code.response.PromoCodeOfferItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class PromoCodeOffersPresenter : BaseScopedPresenter<PromoCodeOffersPresenter.View>() {

    interface View : ProfileView {
        /**
         * On failure, offers is null and error carries the generic fetch message.
         */
        fun onPromoCodeOffers(offers: ArrayList<PromoCodeOfferItem>?, error: String? = null)
        fun onPromoCodeAccepted(promoCode: String)
        fun onPromoCodeError(promoCode: String, error: String)
    }

    private val tryService: TryPromoCodeUseCase by inject()
    private val offersService: PromoCodeOffersUseCase by inject()

    private val promoStorage: DataManager by inject()

    override fun onViewAttached() {
        loadPromoCodeOffers()
    }

    fun loadPromoCodeOffers() {
        // Each call builds its own scope, so overlapping calls run independently; if the view has
        // detached by then, the null-safe view calls simply do nothing.
        CoroutineScope(Dispatchers.IO).launch {
            val request = GetPromoCodeOffersRequest(null)
            when (val result = offersService.execute(request)) {
                is Result.Success -> {
                    withContext(Dispatchers.Main) {
                        view?.onPromoCodeOffers(result.value.promoCodeOffers)
                    }
                }
                else -> {
                    // Any result that is not a success is logged and reported as a null list with
                    // the generic error.
                    Log.d("pco_presenter", result.toString())
                    withContext(Dispatchers.Main) {
                        view?.onPromoCodeOffers(null, App.instance.getString(ResourceIds2.resErrorOnFetch))
                    }
                }
            }
        }
    }

    fun tryPromoCode(promoCode: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val request = TryPromoCodeRequest(promoCode)
            when (val response = tryService.execute(request)) {
                is Result.Success -> {
                    withContext(Dispatchers.Main) {
                        // Compared with true so that a null flag counts as a rejection.
                        if (response.value.accepted == true) {
                            promoStorage.promoCode = promoCode
                            view?.onPromoCodeAccepted(promoCode)
                        } else {
                            // Server messages under "promocode" are joined with spaces, so
                            // ["expired", "used"] becomes "expired used". A missing key or an
                            // empty list falls back to the generic error.
                            var error = response.value.errors
                                    ?.get("promocode")
                                    ?.joinToString(" ") { it }
                            if (error.isNullOrEmpty())
                                error =
                                    App.instance.getString(ResourceIds2.resErrorOnFetch)
                            view?.onPromoCodeError(promoCode, error)
                        }
                    }
                }
                else -> {
                    withContext(Dispatchers.Main) {
                        view?.onPromoCodeError(promoCode, App.instance.getString(ResourceIds2.resErrorOnFetch))
                    }
                }
            }
            // Runs on IO after either branch finishes and launches a separate offers load.
            loadPromoCodeOffers()
        }
    }
}
