/*
 * A Mapper whose map returns the very instance it receives, with no copy or conversion.
 */
package app.mapper

class IdentityMapper<Domain> : Mapper<Domain, Domain>(){
    override fun map(domain: Domain): Domain {
        return domain
    }
}
