/*
 * Loads trading account info for the account type step and passes its account types to the
 * attached view. If the provider has no cached info, it fetches the info and keeps the view
 * blocked until the fetch finishes. The loaded info goes into a lateinit field that promotions
 * reads, so promotions works only after loading succeeds. authorizeDemoSocket runs separately: it
 * authenticates the demo platform with stored temporary credentials and has two outcomes, success
 * or failure.
 */
package accountcreation

import android.util.Log
import app.base.BaseScopedPresenter
import app.base.ProfileView
import app.prefs.UserPreferences
import app.trading2.AccountSocketSelector
import app.trading2.ResponseListener
import app.tradingaccount.TradingAccountInfoProvider
import app.util2.AppConfig2
import app.util2.JsonRpcRequest
import app.util2.SocketManager
import app.util2.sendJsonRpcRequest
import com.lanrevex.domain.tradingaccounts.model.Promotion
import com.lanrevex.domain.tradingaccounts.model.Server
import com.lanrevex.domain.tradingaccounts.model.TradingAccountInfo
import com.lanrevex.network.api.models.trading_account.PlatformType
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import java.io.Serializable

/**
 * Presenter of the account type step of account creation.
 */
class AccountCreationChooseTypePresenter(
  private val accountInfoRepositoryFlow: TradingAccountInfoProvider,
  webSocketManagerFactory: AccountSocketSelector,
  private val socketProviderDemo: SocketManager,
) :
  BaseScopedPresenter<AccountCreationChooseTypePresenter.View2>() {

  private val webSocketManager = webSocketManagerFactory.selectSocketManager()
  private lateinit var info: TradingAccountInfo

  public override  fun onViewAttached() {
    // This check runs outside the try, so a missing view throws to the caller instead of reaching
    // onError.
    val view = view ?: throw IllegalStateException("View is null")
    try {
      val info = accountInfoRepositoryFlow.accountInfo
      if (info != null) {
        this.info = info
        view.showAccountTypes(info.accountTypes)
      } else {
        // The view stays blocked until the fetch ends, and both the value and the null branch
        // unblock it.
        view.setBlocked(true)
        launchIO {
          accountInfoRepositoryFlow.update()
          // Only the first emission after update is taken, so a null first value ends in the error
          // branch.
          val info = accountInfoRepositoryFlow.accountInfoFlow.first()
          if (info != null) {
            // The assignment is qualified because the local val info shadows the field.
            this@AccountCreationChooseTypePresenter.info = info
            launchOnScope {
              view.showAccountTypes(info.accountTypes)
              view.setBlocked(false)
            }
          } else {
            launchOnScope {
              view.setBlocked(false)
              onError(IllegalStateException("Account info is unavailable"))
            }
          }
        }
      }
    } catch (e: Exception) {
      onError(e)
    }
  }

  fun onError(throwable: Throwable) {
    view?.onError(throwable)
  }

  fun authorizeDemoSocket() {
    // Authentication is skipped when no temporary token is stored.
    if (UserPreferences.getTempUserToken().isEmpty()) return

    webSocketManager.authenticate(
      PlatformType.Demo,
      "auth-token=" + UserPreferences.getTempUserToken() + ";login=" + UserPreferences.getTempUserId(),
      object : ResponseListener {
        override fun onResponse(any: Any) {
          Log.d("SingleSocketAnswer", any.toString())
          // Temporary credentials are cleared only after a response arrives.
          UserPreferences.clearTempUser()
        }

        override fun onError() {
          Log.d("authorized", "authorized")
          // On failure, a users.link JSON-RPC request with the persistent token goes out over the
          // demo facade socket, and a null socket means nothing is sent.
          val payload = JSONObject()
          payload.put("token", UserPreferences.getToken())
          val socket = socketProviderDemo.getFacadeSocket(AppConfig2.retryCount)
          socket?.sendJsonRpcRequest(
            JsonRpcRequest.create("users.link", payload))
        }
      })
  }

  public val promotions: List<Promotion>
    get() {
      // Throws UninitializedPropertyAccessException if read before onViewAttached has assigned
      // info.
      return info.promotions
    }

  data class Argument(
    val defaultServer: Server,
    val defaultAccountType: Int?,
  ) : Serializable {
    companion object {
      /**
       * A fixed serialVersionUID for Java serialization of Argument.
       */
      private const val serialVersionUID = 1L
    }
  }

  interface View2: ProfileView {
    fun showAccountTypes(accounts: List<TradingAccountInfo.Type>)
    fun setBlocked(isBlocked: Boolean)
  }
}
