package auth.sylelor

import app.core.Interactor
import com.lanrevex.network.api.models.auth.response.SyleLorInfoResult

class SyleLorInfoUseCase(private val syleLorRepository: SyleLorRepository): Interactor<Any, SyleLorInfoResult>() {

    /**
     * The input is ignored; each run asks the repository for validation info.
     */
    override val block: (Any) -> SyleLorInfoResult = {

       syleLorRepository.validateInfo()
    }
}
