package beagle.module

/**
 * Self-typed so handlers get the concrete module type M.
 */
interface Module<M: Module<M>> {

    interface ModuleHandler<M : Module<M>>
}
