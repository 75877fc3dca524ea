/*
 * Holds the chart's display and order preferences in memory and mirrors them to a JSON string kept
 * by UserPreferences. Construction runs refresh, which parses the stored JSON into the fields.
 * toJson writes the fields back, and save, saveOrderSide and resetSettings call it to persist.
 * Assigning theme rebuilds chartColors, so the colors follow the theme. The time frame is stored
 * separately as minutes, and it sets the history window from which the expiry threshold is
 * derived.
 */
package app.chart5

import android.content.res.Configuration
import android.util.Log
import app.chart.ScrollPosition
import app.prefs.UserPreferences
import app.util2.AppConfig2
import app.util2.ThemeMode
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import app.ui.components.OrderSide

class ChartSettings {
    var isShowAskLine: Boolean = true
    var isShowBidLine: Boolean = true
    var isOrdersVisible: Boolean = true
    var isPendingVisible: Boolean = true
    var isOneTouchEnabled: Boolean = false
    var lastSelectedSymbol: String = "EURUSD"
    var lastSelectLot: Double = AppConfig2.minLots()
    var shift: Int = -5
    private var orientation  = Configuration.ORIENTATION_PORTRAIT
    var chartColors = ChartColors(ThemeMode.LIGHT, orientation)
        private set
    var theme: ThemeMode = ThemeMode.LIGHT
        set(value) {
            // The colors are rebuilt before the backing field is stored, and assigning the same
            // theme again still creates a new ChartColors.
            chartColors = ChartColors(value, orientation)
            field = value
        }
    var feed: ScrollPosition? = null
init {
    refresh()
}

    /**
     * Reads the stored settings again, e.g. after another screen saved them.
     */
    fun refresh() {
 // The whole read sits in one try, and getString, getDouble and valueOf throw on a missing key or
 // an unknown name. Fields assigned before the failing line keep their new values and later ones
 // keep their old values; for example, with no "theme" key the symbol and line flags are updated
 // but the lot is not.
 try {
     // Try to load from user prefs
     val stored = UserPreferences.getChartSettings()
     val json = JSONObject(stored)
     this.lastSelectedSymbol = json.getString("lastSelectedSymbol")
     this.isShowAskLine = json.optBoolean("showAskLine", true)
     this.isShowBidLine = json.optBoolean("showBidLine", true)
     // Upper-casing with Locale.ROOT lets a lowercase stored name such as "dark" match the enum
     // constant.
     this.theme =
         ThemeMode.valueOf(json.getString("theme").uppercase(Locale.ROOT))
     this.lastSelectLot = json.getDouble("lastSelectLot")
     this.isOrdersVisible = json.optBoolean("ordersVisible", true)
     this.isPendingVisible = json.optBoolean("pendingVisible", true)
     this.isOneTouchEnabled = json.optBoolean("oneTouchEnabled", false)
     this.orderSide = OrderSide.entries.firstOrNull { it.name == json.optString("orderSide") }
 }catch (e: Exception){
     Log.e(this::class.java.simpleName, "Exception in init", e)
 }
}
    fun getTimeFrame(): TimeFrame {
       val minuteFrame =  UserPreferences.getChartTimeframe()
        // Zero or negative stored minutes fall back to OneMinute, and fromMinutes also maps any
        // positive value it does not know to OneMinute.
        return when{
            minuteFrame > 0 -> TimeFrame.fromMinutes(minuteFrame)
            else -> TimeFrame.OneMinute
        }
    }
    fun setTimeFrame(tf: TimeFrame){
        UserPreferences.setChartTimeframe(tf.minutes)
    }

    /**
     * Gives how far back chart history reaches for the current time frame; for example, Hourly
     * gives 3,600,000 ms × 56 × 24 = 4,838,400,000 ms.
     */
    fun getTimeFrameDuration(): Long {
        return when (getTimeFrame()) {
            is TimeFrame.OneMinute -> 60 * 60 * 1000L * 72L // 72 hours in milliseconds
            is TimeFrame.FiveMinute -> 60 * 60 * 1000L * 120L // 5 days in milliseconds
            is TimeFrame.FifteenMinute -> 60 * 60 * 1000L * 14 * 24L // 14 days in milliseconds
            is TimeFrame.ThirtyMinute -> 60 * 60 * 1000L * 28 * 24L // 28 days in milliseconds
            is TimeFrame.Hourly -> 60 * 60 * 1000L * 56 * 24L   // 56 days in milliseconds
            is TimeFrame.FourHour -> 60 * 60 * 1000L *224 * 24L    // 224 days in milliseconds
            is TimeFrame.Daily -> 60 * 60 * 1000L * 1344 * 24L   // 1344 days in milliseconds
        }
    }
    /**
     * Returns the cutoff as an epoch-millisecond timestamp: now minus the window.
     */
    fun getExpiryThreshold(): Long {
        return System.currentTimeMillis() - getTimeFrameDuration()
    }
    fun getExpiryThresholdSeconds(): Long {
        return getExpiryThreshold() / 1000
    }
    fun isDarkTheme(): Boolean {
        return theme == ThemeMode.DARK
    }

    /**
     * The defaults are written right after clearing, so storage ends up holding a full JSON
     * object. orderSide, shift and feed are left as they are.
     */
    fun resetSettings() {
        // 1. Clear stored settings
        UserPreferences.clearChartSettings()

        // 2. Reset in-memory fields
        this.isShowAskLine = true
        this.isShowBidLine = true
        this.isOrdersVisible = true
        this.isPendingVisible = true
        this.isOneTouchEnabled = false
        this.lastSelectLot = AppConfig2.minLots()
        this.theme = ThemeMode.LIGHT
        this.lastSelectedSymbol = "EURUSD"
        UserPreferences.setChartSettings(toJson())

    }
    fun save() {
        UserPreferences.setChartSettings(toJson())
    }

    /** The buy or sell side last picked on the chart, or none. */
    var orderSide: OrderSide? = null
        private set

    /**
     * Persists straight away and writes every field, not only the side.
     */
    fun saveOrderSide(selectedPositionSide: OrderSide) {
        orderSide = selectedPositionSide
        save()
    }
    /**
     * A null orderSide goes to put as null, so on reload no entry name matches and it reads back
     * as null.
     */
    fun toJson(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("showAskLine", isShowAskLine)
            jsonObject.put("showBidLine", isShowBidLine)
            jsonObject.put("lastSelectLot", lastSelectLot)
            jsonObject.put("theme", theme.value)
            jsonObject.put("lastSelectedSymbol", lastSelectedSymbol)
            jsonObject.put("ordersVisible", isOrdersVisible)
            jsonObject.put("pendingVisible", isPendingVisible)
            jsonObject.put("oneTouchEnabled", isOneTouchEnabled)
            jsonObject.put("orderSide", orderSide?.name)

            Log.d("Save ChartSettings", jsonObject.toString())

        } catch (e: JSONException) {
            e.printStackTrace()

        }
        return jsonObject.toString() // Get the JSON string
    }

    override fun toString(): String = "ChartSettings(showAskLine=$isShowAskLine, showAskLine=$isShowAskLine, showBidLine=$isShowBidLine, ordersVisible=$isOrdersVisible, pendingVisible=$isPendingVisible, oneTouchEnabled=$isOneTouchEnabled, lastSelectedSymbol=$lastSelectedSymbol, lastSelectLot=$lastSelectLot)"

}
