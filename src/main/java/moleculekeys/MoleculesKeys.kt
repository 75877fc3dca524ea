package moleculekeys

import molecules.MoleculesRoute

/** The names of the UI kit's molecules in the showcase's order; each is its page's route. */
class MoleculesKeys private constructor() {
    fun keys(): List<String> = MoleculesRoute.entries.map { it.sCGraphRoute.route }

    companion object {
        val instance = MoleculesKeys()
    }
}
