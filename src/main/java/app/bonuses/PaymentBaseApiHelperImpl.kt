/*
 * Wraps three payment calls on BaseApi so each returns a Kotlin Result instead of throwing. Every
 * request sends SessionStore's name as the "x-api-token" header. That value is read when each call
 * runs, so it must be set before any method is called. All three methods follow the same try/catch
 * shape, so a change to error handling should be made in all of them.
 */
package app.bonuses

import app.core.SessionStore
import com.lanrevex.data.network.api.BaseApi
import com.lanrevex.data.network.api.helper.PaymentBaseApiHelper
import com.lanrevex.model.PaymentRequestsAnswer
import com.lanrevex.model.PaymentTemplatesAnswer
import okhttp3.ResponseBody
import java.util.concurrent.CancellationException

class PaymentBaseApiHelperImpl(
     val apiHelpers: BaseApi,
     val preferences: SessionStore
) : PaymentBaseApiHelper
{

     // The account id travels in a second map, apart from the header map. The raw ResponseBody
     // comes back unparsed, so the caller has to read it and close it.
     override suspend fun deactivateTemplate(paymentAccountId: Long):
             Result<ResponseBody>
     {
          return try
          {
               Result.success(
                    apiHelpers.deactivateTemplate(
                         hashMapOf(
                              "x-api-token" to preferences.name
                         ),
                         hashMapOf(
                              "billingPaymentAccountId" to paymentAccountId
                         )
                    )
               )
          }
          catch (e: CancellationException)
          {
               // Cancellation must reach the coroutine; other failures become a failed Result.
               throw e
          }
          catch (e: Exception)
          {
               // Only Exception subclasses are caught here, so Errors such as OutOfMemoryError
               // still propagate to the caller.
               Result.failure(e)
          }
     }

     // A null body is sent as an empty one.
     override suspend fun getPaymentRequestsList(body: HashMap<String, Any>?):
             Result<ArrayList<PaymentRequestsAnswer>>
     {
          return try
          {
               // The result is the list exactly as BaseApi returns it, with no filtering or
               // copying.
               Result.success(
                    apiHelpers.getPaymentRequestsList(
                         hashMapOf(
                              "x-api-token" to preferences.name
                         ),
                         body ?: hashMapOf()
                    )
               )
          }
          catch (e: CancellationException)
          {
               throw e
          }
          catch (e: Exception)
          {
               Result.failure(e)
          }
     }

     // No body is sent; the headers are the only request input.
     override suspend fun getTemplatesForWithdrawal():
             Result<ArrayList<PaymentTemplatesAnswer>>
     {
          return try
          {
               // Besides the token, a fixed comma-separated list of two features goes in the
               // "x-supported-features" header.
               Result.success(
                    apiHelpers.getTemplatesForWithdrawal(
                         hashMapOf(
                              "x-api-token" to preferences.name,
                              "x-supported-features" to "payment-accentpay-supported,fixed-rate-on-create-account"
                         )
                    )
               )
          }
          catch (e: CancellationException)
          {
               throw e
          }
          catch (e: Exception)
          {
               Result.failure(e)
          }
     }

}
