/*
 * Base type for one-way conversions from a Domain value to a Model value.
 */
package app.mapper

abstract class Mapper<Domain, Model> {
    abstract fun map(domain: Domain): Model
}
