/*
 * Runs a shop order confirmation screen. When the view is created, it loads the confirmation info
 * in an IO coroutine. The Result is handled through launchOnMain: success fills the shipping
 * fields and goods rows, and failure goes to onError. The confirm button sends the purchase the
 * same way; on success the cart is cleared, an event is logged, a dialog is shown and the main
 * shop fragment opens. onError picks its reaction from the exception type, and binding works only
 * after onCreateView has assigned viewBinding.
 */
package shop.confirm

import analytics.Analytics
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs.AlertDialogBuilder as DialogBuilder
import app.shop.MainShopFragment
import app.shop.ShopViewModel
import app.util2.bindGood
import app.util2.showSnackbarWithOk
import app.util2.showThrowableError
import com.lanrevex.R
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.data.error.ApiException
import com.lanrevex.databinding.FragmentConfirmShopBinding
import com.lanrevex.model.shop.ConfirmInfo
import com.lanrevex.model.shop.Good
import com.lanrevex.utils.network.BadGatewayException
import com.lanrevex.utils.network.InternalServerException
import com.lanrevex.utils.network.NoConnectivityException
import com.lanrevex.utils.network.TokenDeadException
import retrofit2.HttpException

class ConfirmShopFragment : ShopViewModel() {

    override fun onToolbarReady(toolbarLayout: ToolbarLayout?) {
        // When no activity is attached, setTitle receives null instead of the shop title.
        toolbarLayout?.setTitle(activity?.getString(R.string.shop_title))
    }

    @SuppressLint("SetTextI18n")
    fun addGoodsViews(goods: ArrayList<Good>) {
        // Calls bindGood once per good, in list order; an empty list binds nothing.
        for (good in goods) {
            binding.llGoodsContainer.bindGood(good)
        }
    }

    /**
     * Casts the base class's viewBinding, so reading it before onCreateView assigns that field
     * fails.
     */
    val binding: FragmentConfirmShopBinding
        get() = viewBinding as FragmentConfirmShopBinding

    private fun onPurchaseSuccess() {
        // The cart is emptied only from the success path, after the server has accepted the
        // purchase.
        cart.goods.clear()
        Analytics.logEvent("confirm_cart", null)
        // The dialog appears only while an activity is attached, but the navigation below runs
        // either way.
        activity?.also { activity ->
            activity.supportFragmentManager?.also {
                DialogBuilder().setTitle(getString(R.string.order_confirmed))
                    .setBody(getString(R.string.order_confirmed_description))
                    .addButton(DialogBuilder.DialogButton(R.string.ok, {}, R.color.primary))
                    .show(requireContext())
            }
        }
        openFragment(MainShopFragment())
    }

    //Binding
    private fun bindConfirmInfo(confirmInfo: ConfirmInfo) {
        // Shipping text comes straight from shippingInfo; the goods rows are added after it.
        binding.tvFullName.text = confirmInfo.shippingInfo.fullName
        binding.tvPhoneNumber.text = confirmInfo.shippingInfo.phoneNumber
        binding.tvAddress.text = confirmInfo.shippingInfo.fullAddress
        addGoodsViews(confirmInfo.goodsInCart)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentConfirmShopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onError(throwable: Throwable?) {
        // Progress is hidden only while the fragment is visible to the user, but the toolbar is
        // hidden for every error.
        if (userVisibleHint) {
            appActivity?.setProgressVisible(false)
        }
        setToolbarVisible(false)
        // Branches are checked in order. Connectivity and dead-token errors go to the activity.
        // Server errors open a dialog whose button pops the back stack and reselects the shop menu
        // item. Gateway errors show a fixed snackbar.
        when (throwable) {
            is NoConnectivityException, is TokenDeadException -> appActivity?.onError(throwable)
            is InternalServerException -> {
                activity?.let { activity ->
                    activity.supportFragmentManager?.let {
                        DialogBuilder().setTitle(getString(R.string.error_title))
                            .setBody(getString(R.string.error_refresh))
                            .addButton(DialogBuilder.DialogButton(R.string.update, {
                                appActivity?.popBackStackIfResumed()
                                selectMenuItem(R.id.shopMenuItem)
                            }, R.color.primary))
                            .show(requireContext())
                    }
                }
            }
            is BadGatewayException -> view?.showSnackbarWithOk(resources.getString(R.string.error_gateway))
            is ApiException -> {
                // An ApiException that wraps an HttpException shows the HTTP message in a
                // snackbar; any other cause uses the generic error display.
                if (throwable.originalError is HttpException) {
                    view?.showSnackbarWithOk(throwable.originalError.localizedMessage)
                } else {
                    view?.showThrowableError(throwable)
                }
            }
            else -> {
                // This branch also receives a null throwable.
                view?.showThrowableError(throwable)
            }
        }
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs a content-view event tagged shop_confirm each time the view is created.
        Analytics.logEvent("af_content_view", HashMap(mapOf("af_content_type" to "shop_confirm")))
        launchIO {
            setProgressVisible(true)
            val result = apiHelper.getConfirmInfo()
            launchOnMain {
                // onSuccess hands the value to bindConfirmInfo, and onFailure passes the throwable
                // to onError.
                result.onSuccess(::bindConfirmInfo).onFailure(::onError)
            }
            setProgressVisible(false)
        }
        // Each click starts its own purchase request; success runs onPurchaseSuccess and failure
        // goes to onError.
        binding.btnConfirm.setOnClickListener {
            launchIO {
                setProgressVisible(true)
                val result = apiHelper.confirmBuyProduct()
                launchOnMain {
                    result.onSuccess { onPurchaseSuccess() }.onFailure(::onError)
                }
                setProgressVisible(false)
            }
        }
    }
}
