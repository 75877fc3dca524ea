package beagle.module

import s30.a_2

/**
 * M must be the implementing class, because dispatchValue casts this to M.
 */
interface ValueWrapperModule<T, M : Module<M>> : Module<M> {

    // Hands the new value to the handler registered for this module's class, if any
    fun dispatchValue(beagle: a_2, value: T) =
        (beagle.a(this::class) as? ValueWrapperHandler<T, M>)?.onValueChanged(this as M, value)

    interface ValueWrapperHandler<T, M : Module<M>> : Module.ModuleHandler<M> {

        fun onValueChanged(module: M, newValue: T)
    }
}
