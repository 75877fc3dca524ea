/*
 * Shows one pending deal handed in through the fragment arguments and lets the user delete that
 * pending order from a bottom sheet. newInstance stores the deal, and the lazy deal property reads
 * it back on first use in onViewCreated. Tapping the button asks CloseDealsPendingViewModel to
 * close the order. When the view model's closeEvents emits, the sheet shows a confirmation message
 * and dismisses itself.
 */
package app.chart.dialog

import app.mvvm.helper.collectFlow
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources2.ResourceIds2
import app.screens.base.BaseMvvmBottomSheet
import app.ui.binding.ButtonTextBinding
import app.util2.showSnapMessageWithOk
import com.lanrevex.model.DealsPlatform
import com.lanrevex.trading.registerFragmentLifecycle
import java.util.Locale

class CloseDealsPendingBottomDialog : BaseMvvmBottomSheet<CloseDealsPendingViewModel, ButtonTextBinding>(
    CloseDealsPendingViewModel::class,
    ButtonTextBinding::inflate
) {
    companion object {
        private const val DEALS_KEY = "deal"

        /**
         * Use this factory to create the sheet, because without the DEALS_KEY argument the lazy
         * deal throws on first access.
         */
        fun newInstance(deal: DealsPlatform) = CloseDealsPendingBottomDialog().apply {
            val args = Bundle()
            args.putParcelable(DEALS_KEY, deal)
            arguments = args
        }
    }

    private lateinit var viewBinding: ButtonTextBinding

    /**
     * Read once and cached, so later changes to the arguments are not seen.
     */
    private val deal by lazy {
        val args = requireArguments()
        // The typed getParcelable overload exists from API 33 on
        val platform = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable(DEALS_KEY, DealsPlatform::class.java)
        } else {
            args.getParcelable<Parcelable>(DEALS_KEY) as? DealsPlatform
        }
        // A missing argument, or one that is not a DealsPlatform, ends here in an
        // IllegalStateException.
        platform ?: error("Deals platform has not passed")
    }

    private fun onCloseClicked(v: View) {
        // Only sends the request, so the sheet stays open until the view model reports the
        // deletion.
        viewModel.closeOrder(deal.order)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Sets the lateinit viewBinding, which onViewCreated needs; Android always calls
        // onCreateView before it.
        viewBinding = ButtonTextBinding.inflate(LayoutInflater.from(context))
        return viewBinding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)
        // For a deal with order 123, the text ends in " #123", and the deal type name before it is
        // lowercased in the device locale.
        viewBinding.textView.setText(getString(ResourceIds2.pendingCloseTitle) + " " + getString(deal.nameTypeDeal).lowercase(Locale.getDefault()) + " " + "#" + deal.order)
        viewBinding.firstText.text = deal.lots.toString()
        viewBinding.secondText.text = deal.symbol
        viewBinding.button.setOnClickListener(::onCloseClicked)
        subscribeOnOrderDelete()
    }

    private fun subscribeOnOrderDelete() {
        collectFlow(viewModel.closeEvents) {
            // If the fragment is already detached, activity is null and the message is empty.
            showSnapMessageWithOk(activity?.getString(ResourceIds2.pendingClosedMessage).orEmpty(), hasOkButton = true)
            dismiss()
        }
    }
}
