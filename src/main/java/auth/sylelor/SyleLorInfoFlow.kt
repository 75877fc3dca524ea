package auth.sylelor

import app.core.Interactor

class SyleLorInfoFlow(private val syleLorRepository: SyleLorRepository): Interactor<Any, Any>() {

    /**
     * Ignores its input and passes back whatever fetchInfo returns, untyped.
     */
    override val block: (Any) -> Any = {
        syleLorRepository.fetchInfo()
    }
}
