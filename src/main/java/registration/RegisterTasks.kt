package registration

import com.google.gson.Gson
import com.lanrevex.featuremanager.providers.firebase.features.RemoteConfigFeature
import com.lanrevex.model.AutoCreatedTradingAccount
import feature.flags.FeatureValueProvider
import io.aldemex.pub.sdk.YoHe
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import org.koin.android.ext.android.get

/**
 * The steps sendRegisterForm queues on the main thread around the update request: progress on,
 * then the success or the error, then progress off.
 */
fun RegisterStartTask(fragment: AbstractCreateUserFragment): suspend CoroutineScope.() -> Unit = {
    fragment.setProgressVisible(true)
}

/**
 * The registration is complete: the feedback campaign that Remote Config names for it starts. A
 * reply that carries an account number is the trading account the server created with the
 * profile; it is handed on once the deposit flow check has run. Without one, the app goes on by
 * the profile's new state, as the account-created screen does after it.
 */
fun RegisterSuccessTask(fragment: AbstractCreateUserFragment, body: ResponseBody): suspend CoroutineScope.() -> Unit = {
    YoHe.sdk?.startCampaign(fragment.get<FeatureValueProvider>().getFeatureStringValue(RemoteConfigFeature.YOHE_CAMPAIGN_NAME))
    val account = runCatching { Gson().fromJson(body.charStream(), AutoCreatedTradingAccount::class.java) }.getOrNull()
    fragment.configureDepositFlow {
        if (account?.accountNumber != null) fragment.onTradingAccountCreated(account)
        else fragment.router.getCachedUserProfile()?.let { fragment.appActivity?.handleProfileState(it) }
    }
}

fun RegisterErrorTask(fragment: AbstractCreateUserFragment, error: Throwable): suspend CoroutineScope.() -> Unit = {
    fragment.onError(error)
}

fun RegisterEndTask(fragment: AbstractCreateUserFragment): suspend CoroutineScope.() -> Unit = {
    fragment.setProgressVisible(false)
}
