/*
 * Lists the three kinds of trade request tracked, each with a lowercase label.
 */
package app.trade.storage

enum class OperationType(val type: String) {
    OPEN("open"),
    CLOSE("close"),
    MODIFY("modify")
}
