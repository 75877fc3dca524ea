/*
 * Keeps one cached instance. get builds it under a lock on this object the first time and returns
 * the cached value after that. onClose hands it to the close callback and clears it.
 */
package di.instance

import definition.BeanDefinition
import platform.DispatcherProvider
import scope.Scope

class SingleInstance<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {
    private var instance: T? = null

    // Creates the instance under a lock if it doesn't exist yet
    override fun get(context: InstanceContext): T {
        DispatcherProvider.runLocked(this) {
            if (!hasInstance(context)) {
                instance = resolve(context)
            }
        }
        return requireInstance()
    }

    /**
     * Returns the cached value when one exists, so a direct resolve call never builds a second
     * instance.
     */
    override fun resolve(context: InstanceContext): T = instance ?: super.resolve(context)

    private fun requireInstance(): T = instance ?: error("Single instance created couldn't return value")

    fun hasInstance(context: InstanceContext?) = (instance != null)

    override fun release() {
        drop()
    }

    override fun onClose(scope: Scope?) {
        beanDefinition.callbacks.onClose?.invoke(instance)
        instance = null
    }
}
