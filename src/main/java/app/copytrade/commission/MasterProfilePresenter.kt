/*
 * Drives the screen where a trading account is set up or edited as a copy-trading master. Every
 * editable value lives in one string-keyed settings map, and API calls receive it with null
 * entries dropped. init must run first: it resets the map to defaults, records the host fragment
 * and mode, then either sets the trial flag (SingleMode) or copies the session account's master
 * fields in (MultiMode). The editors open dialogs whose callbacks write into the map and update
 * the view; in MultiMode each callback also sends the whole map through updateSettings, which on
 * success copies it back onto the session account. In SingleMode nothing is sent until
 * createMaster posts the map, reloads the accounts and shows the refreshed session account.
 */
package app.copytrade.commission

import app.accounts.AccountCardItem
import android.annotation.SuppressLint
import android.widget.Toast
import app.base.BaseFragment
import app.base.BaseScopedPresenter
import app.base.DialogResultListener
import app.base.ProfileView
import com.lanrevex.App
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.network.api.models.trading_account.MasterCommissionType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import app.di.DataManager
import app.dialogs.ChangeCommissionDialog
import app.dialogs.EmptyState
import kotlinx.coroutines.flow.first
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.tradingaccount.TradingAccountsStore
import app.util2.ContactField
import app.util2.UiUtils

/**
 * Reads and replaces the session account through dataManager, calls the master endpoints on
 * baseApi, and reloads the account list through accountRepository after a master is created.
 */
class MasterProfilePresenter(
    private val dataManager: DataManager,
    private val baseApi: ApiHelper,
    private val accountRepository: TradingAccountsStore
) : BaseScopedPresenter<MasterProfilePresenter.View>() {


    /**
     * Each dialog callback updates one field on the view, while refreshSettings follows the bulk
     * reload of the map in loadSettingsFromAccount.
     */
    interface View : ProfileView{
        fun showCommission(
            type: MasterCommissionType,
            value: Int,
            trial: Boolean
        )

        fun showStrategyDescription(value: String)
        fun showNickname(name: String)
        fun showChatLink(value: String)
        fun showChatLinkError(text: String)
        fun showAccount(account: TradingAccount)
        fun showTrialPeriodEnabled()
        fun refreshSettings()
    }

    /**
     * Its child fragment manager hosts the edit dialogs and its activity hosts the commission
     * fragment; while it is null, the editors and the commission screen do nothing.
     */
    private var hostFragment : BaseFragment? =null
        /**
         * Keys are sent to the API as they stand. commissionType decides which of
         * commissionFixedPerLot and commissionRevshare counts, and the setters store 0 in the
         * other.
         */
        val settings = HashMap<String, Any?>()
    /**
     * Set in init. MultiMode saves after every edit; SingleMode keeps edits local until
     * createMaster.
     */
    var mode: AccountCardItem.Mode = AccountCardItem.Mode.MultiMode
        private set


    override fun onViewAttached() {
    }

    /**
     * Fills the defaults the other methods read, so it must come first. accountNumber falls back
     * to 0L without a session account; RevShare at 15 is the default commission, which MultiMode
     * then replaces from the account.
     */
    fun init(arg: AccountCardItem.Mode, fragment: BaseFragment){
        settings.clear()
        settings["accountNumber"] = dataManager.tradingAccount?.accountNumber?:0L
        settings["commission"] = 0
        settings["commissionType"] = MasterCommissionType.RevShare.type
        settings["commissionRevshare"] = 15
        hostFragment = fragment
        this.mode = arg

        // Any other mode keeps only the defaults above.
        if (arg == AccountCardItem.Mode.SingleMode) {
            enableTrialPeriod()
        }else if (arg == AccountCardItem.Mode.MultiMode) {
            loadSettingsFromAccount()
        }
    }


    /**
     * Overwrites the commission, description, trial and chat link keys from the session account,
     * leaving accountNumber as init set it. Without an account the type falls back to PerLot, the
     * description to an empty string and the rest to null, so those are left out of requests.
     */
    fun loadSettingsFromAccount() {
        settings["commission"] = 0
        settings["commissionType"] = dataManager.tradingAccount?.masterCommissionType ?: MasterCommissionType.PerLot.type
        settings["commissionFixedPerLot"] = dataManager.tradingAccount?.masterCommissionFixedPerLot
        settings["commissionRevshare"] = dataManager.tradingAccount?.masterCommissionRevshare
        settings["strategyDescription"] = dataManager.tradingAccount?.masterStrategyDescription?:""
        settings["isTrialPeriodEnabled"] = dataManager.tradingAccount?.masterIsTrialPeriodEnabled
        settings["chatLink"] = dataManager.tradingAccount?.masterChatLink
        // No nickname is read from the account, so the nickname dialog opens empty and no nickname
        // is sent until one is entered.
        settings.remove("nickname")
        view?.refreshSettings()
    }

    /**
     * SingleMode relies on this so the commission screens find a Boolean under
     * isTrialPeriodEnabled.
     */
    fun enableTrialPeriod() {
        view?.showTrialPeriodEnabled()
        settings["isTrialPeriodEnabled"] = true
    }


    /**
     * Posts the settings as a new master, refreshes the store, takes its first emitted list and
     * makes the entry matching the session account number the new session account. If none
     * matches, the session account becomes null and the non-null assertion throws, which reaches
     * onError like an API failure. Progress is hidden in finally on every path.
     */
    fun createMaster() {
        launchOnScope {
            try {
                view?.setProgressVisible(true)
                baseApi.addMaster(settings.withoutNulls())
                accountRepository.update()
                val account = accountRepository.accountsFlow.first()
                // Read before the assignment below, since that replaces the session account.
                val sessionAccountNum = dataManager.tradingAccount?.accountNumber
                dataManager.tradingAccount = account?.firstOrNull { it.accountNumber == sessionAccountNum }
                view?.showAccount(dataManager.tradingAccount!!)
            } catch (e: Exception) {
                onError(e)
            } finally {
                view?.setProgressVisible(false)
            }

        }
    }

    /**
     * Field errors from a parsed response are shown as a chat link error: only the first message
     * of the first map entry, then it returns. A null error, an unparsed one, or a missing or
     * empty errors map goes to the view's generic onError instead.
     */
    public fun onError(error: Throwable?) {
        if (error != null) {
            val errorResponse = UiUtils.parseErrorResponse(error)
            if (errorResponse != null) {
                errorResponse.errors?.let { errorMap ->
                    val errorsIter = errorMap.iterator()
                    while (errorsIter.hasNext()) {
                        val v = errorsIter.next()
                        view?.showChatLinkError(v.value[0])
                        return
                    }
                }
            }
        }
        view?.onError(error)
    }

    /**
     * Stores the chosen commission and zeroes the other kind, e.g. PerLot with 7 gives
     * commissionFixedPerLot 7 and commissionRevshare 0. Any other type leaves the commission keys
     * untouched, but the trial flag is always written. Nothing is sent here, even in MultiMode.
     */
    fun setCommission(type: MasterCommissionType, value: Int, trial: Boolean) {
        if(type == MasterCommissionType.PerLot){
            settings["commission"] = 0
            settings["commissionType"] = MasterCommissionType.PerLot.type
            settings["commissionFixedPerLot"] = value
            settings["commissionRevshare"] = 0
        }else if(type == MasterCommissionType.RevShare){
            settings["commission"] = 0
            settings["commissionType"] = MasterCommissionType.RevShare.type
            settings["commissionFixedPerLot"] = 0
            settings["commissionRevshare"] = value
        }
        settings["isTrialPeriodEnabled"] = trial
    }

    /**
     * Opens the dialog prefilled with the stored description. The result is stored through
     * toString, so a null result becomes the text null.
     */
    fun editStrategyDescription() {
        hostFragment?.getChildFragmentManager()?.let {
            var descriptionMapDialog: EmptyState = EmptyState.newInstance(
                ContactField.DescriptionField,
                object : DialogResultListener { override fun onResult(result: Any?, params: Any?) {
                    settings["strategyDescription"] = result.toString()
                    view?.showStrategyDescription(result.toString())
                    if (mode == AccountCardItem.Mode.MultiMode) {
                        updateSettings(settings)
                    }
                } },
                settings["strategyDescription"]?.toString()
            )
            descriptionMapDialog.show(it, "")
        }
    }

    /**
     * Same flow as editStrategyDescription, for the chatLink key.
     */
    fun editChatLink() {
        hostFragment?.getChildFragmentManager()?.let {
            var chatLinkMapDialog: EmptyState = EmptyState.newInstance(
                ContactField.ChatLinkField,
                object : DialogResultListener { override fun onResult(result: Any?, params: Any?) {
                    settings["chatLink"] = result.toString()
                    view?.showChatLink(result.toString())
                    if (mode == AccountCardItem.Mode.MultiMode) {
                        updateSettings(settings)
                    }
                } },
                settings["chatLink"]?.toString()
            )
            chatLinkMapDialog.show(it, "")
        }
    }

    /**
     * Same flow for nickname, the one key loadSettingsFromAccount clears.
     */
    fun editNickname() {
        hostFragment?.getChildFragmentManager()?.let {
            var nicknameDialog: EmptyState = EmptyState.newInstance(
                ContactField.NicknameField,
                object : DialogResultListener { override fun onResult(result: Any?, params: Any?) {
                    view?.showNickname(result.toString())
                    settings["nickname"] = result.toString()
                    if (mode == AccountCardItem.Mode.MultiMode) {
                        updateSettings(settings)
                    }
                } },
                settings["nickname"]?.toString()
            )
            nicknameDialog.show(it, "")
        }
    }


    /**
     * A stored PerLot value falls back to 5 and a RevShare value to 15 when missing or not an Int;
     * an unknown or missing type shows RevShare at 15. Both branches cast isTrialPeriodEnabled to
     * Boolean, so the map must hold one by now.
     */
    fun showCommissionDialog() {
        val commissionType : String
        val commissionValue : Int
        if(settings["commissionType"] == MasterCommissionType.PerLot.type){
            commissionType = MasterCommissionType.PerLot.type
            commissionValue = settings["commissionFixedPerLot"] as? Int?:5
        }else if(settings["commissionType"] ==  MasterCommissionType.RevShare.type){
            commissionType = MasterCommissionType.RevShare.type
            commissionValue = settings["commissionRevshare"] as? Int?:15
        }else{
            commissionType = MasterCommissionType.RevShare.type
            commissionValue = 15
        }

        // MultiMode edits in a dialog and saves at once; other modes push CommissionSelectFragment
        // onto the activity container and the back stack.
        if (mode == AccountCardItem.Mode.MultiMode) {
            hostFragment?.getChildFragmentManager()?.let {
                var commissionSelectDialog: ChangeCommissionDialog =
                    ChangeCommissionDialog.newInstance(
                        commissionType,
                        commissionValue,
                        settings["isTrialPeriodEnabled"] as Boolean,
                        object : DialogResultListener { override fun onResult(result: Any?, params: Any?) {
                            // The stored commissionType, not the result, decides which field gets
                            // value. value is parsed with toString().toInt(), so 12 and "12" both
                            // give 12, and trial must be a Boolean.
                            if (result is HashMap<*, *>) {

                                val mp = result as Map<String, Any>
                                if (settings["commissionType"] == MasterCommissionType.PerLot.type) {
                                    settings["commissionRevshare"] = 0
                                    settings["commissionFixedPerLot"] =
                                        mp["value"].toString().toInt()
                                    settings["isTrialPeriodEnabled"] = result["trial"]

                                    view?.showCommission(MasterCommissionType.PerLot, mp["value"].toString().toInt(), (result["trial"] as Boolean))

                                } else if(settings["commissionType"] == MasterCommissionType.RevShare.type) {
                                    settings["commissionRevshare"] =
                                        mp["value"].toString().toInt()
                                    settings["commissionFixedPerLot"] = 0
                                    settings["isTrialPeriodEnabled"] = result["trial"]
                                    view?.showCommission(MasterCommissionType.RevShare, mp["value"].toString().toInt(), (result["trial"] as Boolean))
                                }
                            }
                            // Runs even when the result was not a map, sending the settings
                            // unchanged.
                            if (mode == AccountCardItem.Mode.MultiMode) {
                                updateSettings(settings)
                            }
                        } }
                    )
                commissionSelectDialog.show(it, "")

            }
        }
        else {
            hostFragment?.activity?.supportFragmentManager?.beginTransaction()?.let {
                var commissionFragment: CommissionSelectFragment = CommissionSelectFragment.create(
                    commissionType,
                    commissionValue
                )
                // The fragment reports back to the view rather than to this presenter, and starts
                // from the current trial flag.
                commissionFragment.listener = view
                commissionFragment.trialEnabled = settings["isTrialPeriodEnabled"] as Boolean
                it.add(ResourceIds.fragment_container, commissionFragment)?.addToBackStack("master_select_commission")?.commit()
            }
        }

    }


    /**
     * Sends the map with null entries removed from launchIO, handling the outcome with onSuccess
     * and onFailure. On success the values are copied back onto the session account on the
     * presenter's scope, so it matches what was saved, and a confirmation toast is shown; a
     * failure goes through onError.
     */
    @SuppressLint("CheckResult")
    fun updateSettings(map: HashMap<String, Any?>) {
        launchIO {
            baseApi.changeSettingsMaster(map.withoutNulls()).onSuccess {  result ->
                launchOnScope {
                    // Written back with nulls included, so a key missing from the map clears the
                    // account field. The setters only ever store 0 under commission.
                    dataManager.tradingAccount?.masterCommission = map["commission"] as Int?
                    dataManager.tradingAccount?.masterStrategyDescription = map["strategyDescription"] as String?
                    dataManager.tradingAccount?.masterCommissionType = map["commissionType"] as String?
                    dataManager.tradingAccount?.masterCommissionFixedPerLot = map["commissionFixedPerLot"] as Int?
                    dataManager.tradingAccount?.masterCommissionRevshare = map["commissionRevshare"] as Int?
                    dataManager.tradingAccount?.masterIsTrialPeriodEnabled = map["isTrialPeriodEnabled"] as Boolean
                    // Safe cast: a non-String value clears the field instead of throwing.
                    dataManager.tradingAccount?.masterChatLink = map["chatLink"] as? String

                    Toast.makeText(
                        App.context,
                        App.context.getString(ResourceIds2.toast_settings_saved_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }.onFailure {  error ->
                launchOnScope { onError(error) }
            }
        }
    }
}

/** The settings that have a value, as the master API takes them. */
private fun HashMap<String, Any?>.withoutNulls(): HashMap<String, Any> =
    HashMap<String, Any>().also { result -> forEach { (key, value) -> if (value != null) result[key] = value } }
