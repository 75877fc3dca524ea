// Stand-in for the Beagle debug menu library, which the registry does not serve: a plain
// replacement with only the members the app calls. It keeps the menu's modules and their handlers
// in memory and draws no menu.
package com.pandulapeter.beagle

import android.app.Application
import beagle.module.Module
import beagle.module.ValueWrapperModule
import com.pandulapeter.beagle.modules.SwitchModule
import kotlin.reflect.KClass

/** What a module reaches the menu through. */
interface BeagleContract {
    fun getModuleHandler(type: KClass<*>): Module.ModuleHandler<*>?
}

object Beagle : BeagleContract {

    private val modules = mutableListOf<Module<*>>()
    private val handlers = mutableMapOf<KClass<*>, Module.ModuleHandler<*>>(
        SwitchModule::class to object : ValueWrapperModule.ValueWrapperHandler<Boolean, SwitchModule> {
            override fun onValueChanged(module: SwitchModule, newValue: Boolean) {
                module.currentValue = newValue
                module.onCheckedChanged(newValue)
            }
        }
    )

    var appearance: Appearance = Appearance()
        private set
    var behavior: Behavior = Behavior()
        private set
    var isUiEnabled: Boolean = false

    fun initialize(application: Application, appearance: Appearance = Appearance(), behavior: Behavior = Behavior()): Boolean {
        this.appearance = appearance
        this.behavior = behavior
        isUiEnabled = true
        return true
    }

    /** Replaces the menu's modules. */
    fun set(vararg modules: Module<*>) {
        this.modules.clear()
        add(*modules)
    }

    /** Adds modules; one with an id already present replaces the old one. */
    fun add(vararg modules: Module<*>) {
        modules.forEach { module ->
            this.modules.removeAll { it.moduleId == module.moduleId }
            this.modules += module
        }
    }

    fun find(id: String): Module<*>? = modules.firstOrNull { it.moduleId == id }

    val currentModules: List<Module<*>> get() = modules.toList()

    override fun getModuleHandler(type: KClass<*>): Module.ModuleHandler<*>? = handlers[type]
}
