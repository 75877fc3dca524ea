package app.dialogs.modifyorder

/** Why a stop loss or take profit value is refused; each carries the limit price as formatted text. */
sealed class ToolType {
    abstract val price: String

    data class StopLossBelow(override val price: String) : ToolType()
    data class StopLossAbove(override val price: String) : ToolType()
    data class TakeProfitBelow(override val price: String) : ToolType()
    data class TakeProfitAbove(override val price: String) : ToolType()
}
