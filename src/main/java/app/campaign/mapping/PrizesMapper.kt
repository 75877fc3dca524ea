/*
 * Maps PrizesResponse to PrizesResult only through ResultWrapper's type arguments, with no members
 * of its own.
 */
package app.campaign.mapping

import app.support.ResultWrapper
import com.lanrevex.data.feature.campaing.model.PrizesResponse
import com.lanrevex.domain.campaing.model.PrizesResult

class PrizesMapper :
    ResultWrapper<PrizesResponse, PrizesResult>()
