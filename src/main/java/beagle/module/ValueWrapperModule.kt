package beagle.module

import com.pandulapeter.beagle.BeagleContract

/**
 * M must be the implementing class, because dispatchValue casts this to M.
 */
interface ValueWrapperModule<T, M : Module<M>> : Module<M> {

    // Hands the new value to the handler registered for this module's class, if any
    fun dispatchValue(beagle: BeagleContract, value: T) =
        (beagle.getModuleHandler(this::class) as? ValueWrapperHandler<T, M>)?.onValueChanged(this as M, value)

    interface ValueWrapperHandler<T, M : Module<M>> : Module.ModuleHandler<M> {

        fun onValueChanged(module: M, newValue: T)
    }
}
