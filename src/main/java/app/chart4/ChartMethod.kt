/*
 * Maps each chart RPC method to its wire name. Every name but FinishDrawing's is the entry name
 * with a lowercase first letter.
 */
package app.chart4

enum class ChartMethod(val rpcName: String) {
    Ready("ready"),
    Init("init"),
    Candles("candles"),
    Colors("colors"),
    Quote("quote"),
    Timeframe("timeframe"),
    Loaded("loaded"),
    Settings("settings"),
    Symbol("symbol"),
    AddOrder("addOrder"),
    RemoveOrder("removeOrder"),
    ShowOrder("showOrder"),
    AddLine("addLine"),
    SetLinePrice("setLinePrice"),
    RemoveLine("removeLine"),
    StartDrawing("startDrawing"),
    /**
     * Word order is reversed on the wire, so a lookup by rpcName must use drawingFinished.
     */
    FinishDrawing("drawingFinished"),
    RemoveDrawing("removeDrawing"),
    SetDrawingFocus("setDrawingFocus"),
    DrawingFocusChanged("drawingFocusChanged"),
    UpdateDrawingSettings("updateDrawingSettings"),
    LoadFromState("loadFromState"),
    StateChanged("stateChanged"),
    DrawingRestored("drawingRestored"),
    ChangeRewindVisibility("changeRewindVisibility"),
    RewindChart("rewindChart")
}
