package peltedor.segments

import app.core.Interactor
import com.lanrevex.domain.peltedor.model.DalraTec

class DalraTecProvider(
    private val peltedorRepository: PeltedorRepository
) : Interactor<Void?, DalraTec>() {

    /**
     * The input is ignored; each run calls getDalraTec on the repository.
     */
    override val block: (Void?) -> DalraTec = {
        peltedorRepository.getDalraTec()
    }
}
