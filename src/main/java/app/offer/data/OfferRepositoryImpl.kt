/*
 * Serves offers by forwarding both calls to the offer API. Each call builds a fresh header map
 * from the session store's current name and currency values.
 */
package app.offer.data

import app.core.SessionStore
import app.offer.OfferRepository
import com.lanrevex.network.api.OfferApi

class OfferRepositoryImpl(private val offerApi: OfferApi, private val preferences: SessionStore) : OfferRepository {
    override suspend fun getOffer() = offerApi.getOffer(mapOf("x-api-token" to preferences.name, "x-supported-features" to preferences.currency))
    override suspend fun refreshOffer() = offerApi.participateOffer(mapOf("x-api-token" to preferences.name, "x-supported-features" to preferences.currency))

}
