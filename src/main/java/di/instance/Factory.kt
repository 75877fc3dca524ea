/*
 * Every get goes straight to resolve and nothing is kept, so onClose passes null and release does
 * nothing.
 */
package di.instance

import definition.BeanDefinition
import scope.Scope

class Factory<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {
    override fun get(context: InstanceContext): T = resolve(context)

    override fun onClose(scope: Scope?) {
        beanDefinition.callbacks.onClose?.invoke(null)
    }

    override fun release() {}
}
