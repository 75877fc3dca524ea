/*
 * Screen for creating or editing a copy-trade master account, acting as the View of a
 * MasterProfilePresenter. onViewCreated attaches the presenter, fills commission, trial badge,
 * chat link and nickname from router's account and profile, and routes each button to a presenter
 * action. The presenter calls back through the show* methods, which update the layout and recheck
 * whether the create button may be enabled. refreshSettings turns the form into an edit view of an
 * existing account, and showAccount pops back to the account details screen.
 */
package app.copytrade.commission

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.accounts.AccountCardItem.Mode
import app.resources.R
import app.tradingaccount.TradingAccountsStore
import app.ui.binding.ZalmeVikCreateBinding
import app.util2.AppConfig2
import app.util2.showSnackbarWithOk
import com.lanrevex.network.api.models.trading_account.MasterCommissionType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import org.koin.android.ext.android.inject

class CopyTradeCreateFragment : BaseFragment(), MasterProfilePresenter.View {


    private val repository: TradingAccountsStore by inject()

    private val extras = HashMap<String, Any>()

    private val presenter = MasterProfilePresenter(router, apiHelper, repository)

    /**
     * Read lazily from the "masterMode" argument written by create; throws IllegalStateException
     * if it is missing or not a Mode. API 33 and above use the typed getParcelable overload.
     */
    private val masterMode by lazy {
        val data: Parcelable? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable("masterMode", Mode::class.java)
            } else {
                requireArguments().getParcelable("masterMode")
            }
        (data as? Mode) ?: throw IllegalStateException("Extra master mode has not passed")
    }

    /**
     * Typed view of the base class's viewBinding, valid only after onCreateView assigns it.
     */
    private var binding: ZalmeVikCreateBinding
        get() = viewBinding as ZalmeVikCreateBinding
        set(value) {
            viewBinding = value
        }

    @SuppressLint("SetTextI18n")
    override fun showCommission(type: MasterCommissionType, value: Int, trial: Boolean) {
        // PerLot 5 shows "$5 / " plus the one-lot text and RevShare 20 shows "20%"; any other type
        // leaves the texts unchanged, but the value is still passed to the presenter below.
        if (type == MasterCommissionType.PerLot) {
            binding.commissionValue.text = "$" + value + " / " + getString(R.string.mt_1_lot)
            binding.commissionLabel.text = getString(R.string.mo5_commission_desc_per_lot)
        } else if (type == MasterCommissionType.RevShare) {
            binding.commissionValue.text = value.toString() + "%"
            binding.commissionLabel.text = getString(R.string.mo5_commission_desc_rev_share)
        }
        // The trial badge mirrors the trial flag on every call.
        if (!trial) {
            binding.trialBadge.visibility = View.GONE
        } else {
            binding.trialBadge.visibility = View.VISIBLE
        }
        presenter.setCommission(type, value, trial)
    }

    override fun showChatLinkError(error: String) {
        getView()?.showSnackbarWithOk(error)
    }

    override fun showStrategyDescription(value: String) {
        TransitionManager.beginDelayedTransition(binding.contentLayout)
        binding.strategyText.visibility = View.VISIBLE
        binding.strategyText.text = value
        this.updateSubmitState()
    }

    override fun showTrialPeriodEnabled() {
        // Disables creation without checking nickname or strategy; a later updateSubmitState call
        // can enable it again.
        binding.createButton.isEnabled = false
    }

    private fun updateSubmitState() {
        // Creation needs both a nickname and a strategy description; the chat link is not
        // required.
        val enabled =
            binding.nicknameText.text.isNotEmpty() && binding.strategyText.text.isNotEmpty()
        binding.createButton.isEnabled = enabled
    }

    override fun showNickname(name: String) {
        TransitionManager.beginDelayedTransition(binding.contentLayout)
        binding.nicknameText.visibility = View.VISIBLE
        binding.nicknameText.text = name
        updateSubmitState()
    }

    /**
     * Shows router.account as a read-only edit form: the title gets the account number, the create
     * button and nickname hint are hidden, the nickname row is tinted and unclickable, and the
     * stored strategy is shown.
     */
    @SuppressLint("SetTextI18n")
    override fun refreshSettings() {
        val toolbar = toolbar
        if (toolbar != null) {
            val title =
                getString(R.string.mo2_edit_copy_trade_master_account) + " " + router.account?.accountNumber
            toolbar.setTitle(title)
        }

        binding.createButton.visibility = View.GONE
        binding.nicknameLabel.visibility = View.GONE
        binding.nicknameIcon.setImageTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.tint_color
                )
            )
        )
        binding.nameButton.isClickable = false
        binding.strategyText.visibility = View.VISIBLE
        binding.strategyText.text = router.account?.masterStrategyDescription
        val comm = router.account?.masterCommission
        val str = getString(R.string.mt_1_lot)
        // The stored masterCommission is always shown in the per-lot format here, whatever the
        // account's commission type.
        binding.commissionValue.text = "$" + comm + " / " + str
    }

    override fun showChatLink(value: String) {
        // An empty link shows the mr_create_chat_group_link prompt instead.
        if (value.isEmpty()) {
            binding.chatLinkText.setText(getString(R.string.mr_create_chat_group_link))
        } else {
            binding.chatLinkText.text = value
        }
        this.updateSubmitState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val toolbar = toolbar
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.module_name_create))
            toolbar.setNavigationMode(true)
        }

        binding = ZalmeVikCreateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaches this fragment as the presenter's View, then starts it with the mode from the
        // arguments; reading masterMode here throws if create was not used.
        presenter.attachView(this)
        presenter.init(masterMode, this)

        // nameButton edits the nickname, strategyButton the strategy description, commissionButton
        // opens the commission dialog, createButton creates the master and chatLinkButton edits
        // the chat link.
        binding.nameButton.setOnClickListener { onNameEditClick(it) }
        binding.strategyButton.setOnClickListener { onChatLinkClick(it) }
        binding.commissionButton.setOnClickListener { onNicknameClick(it) }
        binding.createButton.setOnClickListener { onCommissionEditClick(it) }
        binding.chatLinkButton.setOnClickListener { onShareClick(it) }

        val commissionType = router.account?.masterCommissionType

        // The account holds its commission type as a raw value compared with each enum's type;
        // with no account or another type the screen shows 15% revenue share, the same default as
        // CommissionSelectFragment.selectedPercent.
        if (commissionType == MasterCommissionType.PerLot.type) {
            val perLot = router.account?.masterCommissionFixedPerLot
            val str = getString(R.string.mt_1_lot)
            binding.commissionValue.text = "$" + perLot + " / " + str
            binding.commissionLabel.text = getString(R.string.mo5_commission_desc_per_lot)
        } else if (commissionType == MasterCommissionType.RevShare.type) {
            binding.commissionValue.text =
                router.account?.masterCommissionRevshare.toString() + "%"
            binding.commissionLabel.text = getString(R.string.mo5_commission_desc_rev_share)
        } else {
            binding.commissionValue.text = 15.toString() + "%"
            binding.commissionLabel.text = getString(R.string.mo5_commission_desc_rev_share)
        }

        // SingleMode always shows the badge; MultiMode hides it only when the account flag is
        // false, so a missing account or null flag keeps it visible. Other modes leave the layout
        // default.
        if (masterMode == Mode.SingleMode) {
            binding.trialBadge.visibility = View.VISIBLE
        } else if (masterMode == Mode.MultiMode) {
            val trialBadgeVisibility = router.account?.masterIsTrialPeriodEnabled != false

            if (trialBadgeVisibility) {
                binding.trialBadge.visibility = View.VISIBLE
            } else {
                binding.trialBadge.visibility = View.GONE
            }
        }
        val chatLink = router.account?.masterChatLink

        // Null and empty links both fall back to the create-link prompt.
        if (chatLink.isNullOrEmpty()) {
            binding.chatLinkText.setText(getString(R.string.mr_create_chat_group_link))
        } else {
            binding.chatLinkText.text = router.account?.masterChatLink
        }

        val profile = router.profile
        val contestNickname = profile?.contestNickname


        // A non-empty contest nickname from the profile is shown and locked, as refreshSettings
        // does for the nickname row.
        if (profile != null && !contestNickname.isNullOrEmpty() && contestNickname.length > 0) {
            binding.nicknameText.text = router.profile?.contestNickname
            binding.nicknameText.visibility = View.VISIBLE
            binding.nicknameLabel.visibility = View.GONE
            binding.nameButton.isClickable = false
            binding.nicknameIcon.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tint_color
                    )
                )
            )
        }
    }

    companion object {

        fun create(masterMode: Mode): CopyTradeCreateFragment {
            val fragment = CopyTradeCreateFragment()
            val arguments = Bundle()
            arguments.putParcelable("masterMode", masterMode)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun showAccount(account: TradingAccount) {
        // The flag is set before the null check, so it changes even when no fragment manager is
        // available.
        AppConfig2.reportingEnabled = true

        val fm = fragmentManager ?: return
        // Pops the back stack to the entry named by AppConfig2.accountDetailsScreen.
        fm.popBackStack(AppConfig2.accountDetailsScreen, 2)
    }

    private fun onNameEditClick(view: View) {
        presenter.editNickname()
    }

    private fun onChatLinkClick(view: View) {
        presenter.editStrategyDescription()
    }

    private fun onNicknameClick(view: View) {
        presenter.showCommissionDialog()
    }

    private fun onCommissionEditClick(view: View) {
        presenter.createMaster()
    }

    private fun onShareClick(view: View) {
        presenter.editChatLink()
    }
}
