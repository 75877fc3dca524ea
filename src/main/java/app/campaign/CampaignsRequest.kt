/*
 * Builds a GET request for the URL builder's address, parsing the reply as GetCampaignsResponse
 * for the given listeners.
 */
package app.campaign

import com.android.volley.Request
import com.android.volley.Response
import io.aldemex.sdk.api.network.entities.GetCampaignsResponse

internal class CampaignsRequest<T : Any>(
  url: ApiConfig.UrlBuilder,
  listener: Response.Listener<T>?,
  errorListener: Response.ErrorListener
) : GsonRequest<T>(
  Request.Method.GET,
  url.build(),
  GetCampaignsResponse::class.java,
  listener,
  errorListener
)
