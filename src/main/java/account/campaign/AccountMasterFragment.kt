/*
 * Shows a grid of action slots for a copy-trade master account and links them to settings, a web
 * page, commission info and archive or restore. setSelectedAccount sets up three slots, then
 * updateArchiveButton points slotOne and its subtitle at archive or restore, depending on
 * router.tradingAccount.isMasterArchived. Archiving first asks the server through
 * startArchiveCheck, then shows a dialog whose confirm button calls archiveMaster, while restoring
 * goes straight from a confirm dialog to restoreMaster. Each network call runs inside launchIO and
 * sends its UI work through addTask: progress on, then the result handling, then progress off.
 */
package account.campaign

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import app.accounts.AccountCardItem
import app.accounts.AccountDetailsFragment
import app.base.WebViewFragment
import app.copytrade.commission.CopyTradeCreateFragment
import app.copytrade.commission.MasterCommissionFragment
import app.dialogs.ButtonConfig
import app.dialogs.MessageDialog
import resources.R
import app.tradingaccount.TradingAccountsStore
import app.ui.binding.FrameGridBinding
import com.lanrevex.model.CheckArchiveMasterAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount
import org.koin.android.ext.android.inject

class AccountMasterFragment : AccountCardItem() {
    /**
     * Injected store whose update() is called after each successful archive or restore.
     */
    private val viewModel: TradingAccountsStore by inject()

    /**
     * Backed by the base class's binding slot, so it only holds a FrameGridBinding once
     * onCreateView has assigned one.
     */
    var binding: FrameGridBinding
        get() = getBinding2() as FrameGridBinding
        set(value) {
            setBinding(value)
        }

    @SuppressLint("SetTextI18n")
    override fun setSelectedAccount(account: TradingAccount?) {
        // When the fragment is not visible, nothing is set up and the slots keep their earlier
        // listeners, if any.
        if (!isVisible) {
            return;
        }

        // Resolved once here and captured by the slotFour listener.
        val webViewHeader = getString(R.string.server_info)
        binding.apply {
            slotThree.setOnClickListener { openMasterSettings(it) }
            // Uses the account passed to this call, not whatever router.tradingAccount holds when
            // the slot is clicked.
            slotFour.setOnClickListener { openMasterWebLink(account, webViewHeader, it) }
            slotTwo.setOnClickListener { openMasterInfo(it) }

            updateArchiveButton()
        }
    }

    @SuppressLint("CheckResult")
    fun archiveMaster() {
        launchIO {
            addTask { setProgressVisible(true) }
            apiHelper.archiveMaster(router.tradingAccount!!.accountNumber)
                .onSuccess {
                    addTask {
                        // Changes the flag on the router's account object, so updateArchiveButton
                        // below switches slotOne to restore without fetching again.
                        router.tradingAccount?.isMasterArchived = true
                        viewModel.update()
                        Analytics.logEvent(
                            "master_archiving",
                            mapOf(
                                "account_id" to "${router.tradingAccount?.accountNumber}",
                                "type" to "archive"
                            )
                        )
                        (parentFragment as? AccountDetailsFragment)?.notifyAccountsChanged()
                        updateArchiveButton()
                    }
                }
                .onFailure { addTask { onError(it) } }
            addTask { setProgressVisible(false) }
        }
    }

    @SuppressLint("CheckResult")
    fun restoreMaster() {
        launchIO {
            addTask { setProgressVisible(true) }
            apiHelper.restoreMaster(router.tradingAccount!!.accountNumber)
                .onSuccess {
                    addTask {
                        // Mirrors archiveMaster: clearing the flag makes updateArchiveButton
                        // switch slotOne back to archive.
                        router.tradingAccount?.isMasterArchived = false
                        viewModel.update()
                        Analytics.logEvent(
                            "master_archiving",
                            mapOf(
                                "account_id" to "${router.tradingAccount?.accountNumber}",
                                "type" to "restore"
                            )
                        )
                        (parentFragment as? AccountDetailsFragment)?.notifyAccountsChanged()
                        updateArchiveButton()
                    }
                }
                .onFailure { addTask { onError(it) } }
            addTask { setProgressVisible(false) }
        }
    }

    /**
     * Cancel does nothing; unlike archiving, restore makes no server check before its confirm
     * dialog.
     */
    fun showRestoreConfirm(view: View) {
        MessageDialog(
            title = getString(R.string.restore_master_title),
            body = getString(R.string.some_data_text),
            image = null,
            listOfButton = arrayOf(
                ButtonConfig("${context?.getString(R.string.cancel)}", {}),
                ButtonConfig("${context?.getString(R.string.confirm)}", {
                    restoreMaster()
                }),
            ),
        ).show(requireFragmentManager(), null)
    }

    private fun showArchiveConfirm(checkAnswer: CheckArchiveMasterAnswer) {
        if (checkAnswer.canArchive) {
            // copiersCount is a string: "0" and "1" pick fixed texts, and any other value, for
            // example "3", is put into the many-copiers format string.
            val copiersCount = when (checkAnswer.copiersCount) {
                "0" -> getString(R.string.archive_master_copier_info_successful)
                "1" -> getString(R.string.archive_master_copier_info_one)
                else -> getString(R.string.archive_master_copier_info_many)
                    .format(checkAnswer.copiersCount)
            }

            MessageDialog(
                title = getString(R.string.archive_master_warn),
                body = copiersCount,
                image = null,
                listOfButton = arrayOf(
                    ButtonConfig(getString(R.string.cancel), {}),
                    ButtonConfig(getString(R.string.confirm), {
                        archiveMaster()
                    }),
                ),
            ).show(requireFragmentManager(), null)
        } else {
            // When archiving is not allowed, the only button is close, so archiveMaster cannot be
            // reached from this dialog.
            MessageDialog(
                title = getString(R.string.archive_master_warn),
                body = getString(R.string.archive_master_copier_info_failed),
                image = null,
                listOfButton = arrayOf(ButtonConfig(getString(R.string.close), {})),
            ).show(requireFragmentManager(), null)
        }
    }

    private fun updateArchiveButton() {
        // Returns early if the fragment is neither visible nor marked user-visible, or if there is
        // no account. Each call replaces slotOne's listener, so the slot has one handler that
        // matches the current flag.
        if ((!isVisible && !userVisibleHint) || router.tradingAccount == null) return
        binding.apply {
            if (router.tradingAccount?.isMasterArchived == true) {
                subtitleText.text = getString(R.string.restore_master)
                slotOne.setOnClickListener {
                    showRestoreConfirm(it)
                }
            } else {
                subtitleText.text = getString(R.string.archive_master)
                slotOne.setOnClickListener {
                    startArchiveCheck()
                }
            }
        }
    }

    /**
     * Sends the server's answer to showArchiveConfirm; on failure onError runs and no dialog
     * appears.
     */
    private fun startArchiveCheck() {
        launchIO {
            addTask { setProgressVisible(true) }
            apiHelper.checkArchiveMaster(router.tradingAccount!!.accountNumber)
                .onSuccess {
                    addTask {
                        showArchiveConfirm(it)
                    }
                }
                .onFailure { addTask { onError(it) } }
            addTask { setProgressVisible(false) }
        }
    }

    private fun openMasterSettings(view: View) {
        showScreen(
            CopyTradeCreateFragment.create(AccountCardItem.Mode.MultiMode),
            CopyTradeCreateFragment::class.java.simpleName,
        )
    }

    private fun openMasterWebLink(account: TradingAccount?, webViewHeader: String, view: View) {
        // A null account or a null link makes the click do nothing.
        account?.masterWebViewLink?.let {
            showScreen(
                WebViewFragment.newInstance(it, webViewHeader),
                WebViewFragment::class.java.simpleName,
            )
        }
    }

    private fun openMasterInfo(view: View) {
        showScreen(
            MasterCommissionFragment.newInstance(),
            MasterCommissionFragment::class.java.simpleName,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the returned root is added by the fragment host.
        binding = FrameGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets up the slots with the router's current account now that the view exists.
        setSelectedAccount(router.tradingAccount)
    }

    companion object {
        /**
         * Gives the fragment an empty arguments Bundle.
         */
        fun newInstance() = AccountMasterFragment().apply { arguments = Bundle() }
    }
}
