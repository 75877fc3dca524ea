package atomkeys

import atoms.AtomsRoute

/** The names of the UI kit's atoms in the showcase's order; each is its page's route. */
class AtomsKeys private constructor() {
    fun keys(): List<String> = AtomsRoute.entries.map { it.sCGraphRoute.route }

    companion object {
        val instance = AtomsKeys()
    }
}
