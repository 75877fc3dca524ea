package platform

import app.support.ResultWrapper
import com.lanrevex.network.api.models.internal_transfer.response.PlatformResponse
import com.lanrevex.network.api.models.trading_accounts.Platform

/**
 * Maps an account's platform as the API sends it to the Platform its short label names.
 */
class ConfigStore : ResultWrapper<PlatformResponse, Platform>() {

    override fun toDomain(response: PlatformResponse): Platform = Platform.from(response.shortLabel)
}
