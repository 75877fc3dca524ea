// Part of the Beagle stand-in (see com.pandulapeter.beagle.Beagle): the menu modules the app adds
// that the project holds no copy of. Each only carries what the app passes in.
package com.pandulapeter.beagle.modules

import beagle.module.Module
import beagle.module.ValueWrapperModule

data class HeaderModule(val title: CharSequence, val subtitle: CharSequence? = null, val text: CharSequence? = null) :
    Module<HeaderModule> {
    override val moduleId: String = "header"
}

class DeviceInfoModule : Module<DeviceInfoModule> {
    override val moduleId: String = "deviceInfo"
}

class DividerModule : Module<DividerModule> {
    override val moduleId: String = "divider:${System.identityHashCode(this)}"
}

class LogListModule : Module<LogListModule> {
    override val moduleId: String = "logList"
}

class NetworkLogListModule : Module<NetworkLogListModule> {
    override val moduleId: String = "networkLogList"
}

class LifecycleLogListModule : Module<LifecycleLogListModule> {
    override val moduleId: String = "lifecycleLogList"
}

class ScreenCaptureToolboxModule : Module<ScreenCaptureToolboxModule> {
    override val moduleId: String = "screenCaptureToolbox"
}

/** A switch; its value changes through dispatchValue, which calls onCheckedChanged. */
class SwitchModule(
    val text: CharSequence,
    val initialValue: Boolean = false,
    val id: String = text.toString(),
    val onCheckedChanged: (Boolean) -> Unit = {},
) : ValueWrapperModule<Boolean, SwitchModule> {
    override val moduleId: String = id
    var currentValue: Boolean = initialValue
}
