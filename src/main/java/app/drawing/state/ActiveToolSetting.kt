package app.drawing.state

/**
 * Pairs a declared setting with its current value; withValue returns an updated copy instead of
 * changing this one.
 */
data class ActiveToolSetting(val setting: ChartToolSetting, val internalValue: Any) {
    fun <T> valueOrDefault(default: T): T {
        return (internalValue ?: setting.value ?: default) as T
    }

    fun withValue(value: Any): ActiveToolSetting {
        return this.copy(internalValue = value)
    }
}
