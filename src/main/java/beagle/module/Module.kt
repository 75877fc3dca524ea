package beagle.module

/**
 * Self-typed so handlers get the concrete module type M.
 */
interface Module<M: Module<M>> {

    /** Identifies the module in the debug menu, so it can be found again. */
    val moduleId: String

    interface ModuleHandler<M : Module<M>>
}
