package garvitia

import com.lanrevex.network.api.models.garvitia.WebToken
import webtoken.WebTokenProvider

class GarviTiaUseCase(
    private val garviTiaRepository: WebTokenProvider,
) {
    /**
     * Each invocation asks the provider again; nothing is cached here.
     */
    suspend operator fun invoke(): WebToken = garviTiaRepository.getWebToken()
}
