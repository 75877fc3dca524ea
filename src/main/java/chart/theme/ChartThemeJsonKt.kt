/*
 * Serializes a ChartTheme into a JSONObject that holds its themeName under "theme" and a nested
 * "colors" object with fifteen snake_case keys. Each theme property is read once, at the moment
 * toJson runs.
 */
package chart.theme

import org.json.JSONObject

fun ChartTheme.toJson(): JSONObject = JSONObject().apply {
    put("theme",themeName)

    put("colors", JSONObject().apply {
        put("background",background)
        put("background_crosshair",backgroundCrosshair)
        put("grid",grid)
        put("ohlc_background",ohlcBackground)
        put("axis",axis)
        put("text",text)
        put("crosshair",crosshair)
        put("divider",divider)

        put("text_main", textMain)
        put("text_error", textError)
        put("text_success", textSuccess)
        put("text_accent", textAccent)

        put("color_main",colorMain)
        put("color_error",colorError)
        put("color_success",colorSuccess)
        })
    }
