package peltedor.segments

import com.lanrevex.domain.peltedor.model.DalraTec

/**
 * DalraTecProvider reads user segments only through getDalraTec here.
 */
interface PeltedorRepository {
    fun getDalraTec(): DalraTec
}
