/*
 * Shows one offer card. The loading spinner stays up until viewModel.offer emits; a non-null
 * result then reveals the card, fills in the valid period and sets a coloured status footer.
 * fetchOffer runs on every onResume, so coming back from OfferFragment asks for the offer again. A
 * disabled offer and a tap on the card both clear the stored offer-action flag and hide the
 * support item on AppActivityImpl hosts. Only the tap also opens OfferFragment.
 */
package app.offer2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.prefs.UserPreferences
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.screens.base.BaseMvvmFragment
import app.ui.binding.FragmentOffersListBinding
import app.util2.getColorStateListCompat
import app.util2.setViewVisible
import com.lanrevex.screens.AppActivityImpl
import offer.states.OfferStatus
import offerformat.formatValidPeriod

class OffersListFragment : BaseMvvmFragment<OffersListViewModel, FragmentOffersListBinding>(
    OffersListViewModel::class, FragmentOffersListBinding::inflate
) {

    override val toolbarVisible = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        toolbar?.apply {
            setTitle(getString(ResourceIds2.offersTitle))
            setOutlineEnabled(false)
            setToolbarVisible(false)
            applyDefaultStyle()
            setNavigationMode(false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once per view, so a status changed on another screen is shown
        // on return.
        viewModel.fetchOffer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pbLoadingSpinner.setViewVisible(true)

        binding.card.setOnClickListener { onButtonClick() }

        // Any emission hides the spinner, including null. On null, clOffer is not made visible
        // here and the footer is left as it was.
        collect(viewModel.offer) { result ->
            binding.pbLoadingSpinner.setViewVisible(false)
            result?.let {
                // The raw status string is compared with OFFER_DISABLED's state string, while the
                // footer is chosen from the parsed OfferStatus in showOfferStatus.
                if (it.status == OfferStatus.OFFER_DISABLED.state) {
                    UserPreferences.setShowingOfferAction(false)
                    (baseActivity as? AppActivityImpl)?.setSupportItemVisible(false)
                }

                binding.clOffer.setViewVisible(true)
                // The title is the formatted period, one space, then the suffix string; for
                // example, a period formatted as "7 days" becomes "7 days" followed by the suffix.
                binding.title.text =
                    "${formatValidPeriod(it.validPeriod)} ${getString(ResourceIds2.validPeriodSuffix)}"
                showOfferStatus(it.status)
            }
        }
    }

    private fun onButtonClick() {
        viewModel.logDescriptionClick()
        UserPreferences.setShowingOfferAction(false)
        (activity as? AppActivityImpl)?.setSupportItemVisible(false)
        baseActivity?.openFragment(OfferFragment.newInstance(), OfferFragment::class.java.simpleName)
    }

    private fun showOfferStatus(state: String) {
        // Expired and disabled share one label and colour. Any other value from fromState matches
        // the empty else branch and keeps the previous text and tint.
        when (OfferStatus.fromState(state)) {
            OfferStatus.OFFER_AVAILABLE -> {
                binding.footer.text = getString(ResourceIds2.offerStatusAvailable)
                ViewCompat.setBackgroundTintList(binding.footer, getColorStateListCompat(ResourceIds.statusAvailable))
            }

            OfferStatus.OFFER_ACTIVATED -> {
                binding.footer.text = getString(ResourceIds2.offerStatusActivated)
                ViewCompat.setBackgroundTintList(binding.footer, getColorStateListCompat(ResourceIds.statusActivated))
            }

            OfferStatus.OFFER_WAITING_FOR_REFUND -> {
                binding.footer.text = getString(ResourceIds2.offerStatusWaitingForRefund)
                ViewCompat.setBackgroundTintList(binding.footer, getColorStateListCompat(ResourceIds.statusWaitingForRefund))
            }

            OfferStatus.OFFER_EXPIRED,
            OfferStatus.OFFER_DISABLED,
                -> {
                binding.footer.text = getString(ResourceIds2.offerStatusExpired)
                ViewCompat.setBackgroundTintList(binding.footer, getColorStateListCompat(ResourceIds.statusExpired))
            }

            else -> {
            }
        }
    }

    companion object Factory {
        /**
         * Unlike OfferFragment.newInstance, this attaches no arguments Bundle.
         */
        fun newInstance(): OffersListFragment = OffersListFragment()
    }
}
