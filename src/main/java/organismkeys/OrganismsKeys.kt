package organismkeys

import organisms.OrganismsRoute

/** The names of the UI kit's organisms in the showcase's order; each is its page's route. */
class OrganismsKeys private constructor() {
    fun keys(): List<String> = OrganismsRoute.entries.map { it.sCGraphRoute.route }

    companion object {
        val instance = OrganismsKeys()
    }
}
