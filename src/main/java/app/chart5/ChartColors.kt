/*
 * Resolves the resource ids a chart draws with, from a theme and the device orientation. Each
 * property is computed once at construction. When AppConfig2.isTrialEnabled is set, a trial
 * resource wins; otherwise LIGHT picks the light resource and any other theme picks the dark one.
 * Only backgroundResId is mutable: the init block sets it from the orientation through
 * applyLandscape or applyPortrait, which callers may also invoke later. ChartSettings builds a new
 * instance whenever its theme is assigned.
 */
package app.chart5

import android.content.res.Configuration
import app.resources2.DimenIds
import app.resources2.StringIds
import app.util2.AppConfig2
import app.util2.ThemeMode

/**
 * The orientation argument is not kept as a property; only the init block uses it, so a rotation
 * needs a new instance or an explicit applyLandscape or applyPortrait call.
 */
class ChartColors(val theme: ThemeMode, orientation: Int) {
    /**
     * The trial flag is read here at construction, so changing it afterwards does not change this
     * value; the same holds for every val below.
     */
    val lineColor = if(AppConfig2.isTrialEnabled) DimenIds.trialPrimary else  {
        when(theme){
            ThemeMode.LIGHT -> DimenIds.lightSurface
            else -> DimenIds.darkSurface
        }
    }
    val textColor =
        if(AppConfig2.isTrialEnabled) DimenIds.trialPrimary else {
        when(theme) {
            ThemeMode.LIGHT -> DimenIds.lightText
            else -> DimenIds.darkText
        }
    }
    val axisColor = if(AppConfig2.isTrialEnabled) DimenIds.trialSecondary else{
        when(theme){
            ThemeMode.LIGHT -> DimenIds.lightAxis
            else -> DimenIds.darkAxis
        }
    }
    val fontStyle = if(AppConfig2.isTrialEnabled) StringIds.lightFont else {
        when(theme){
            ThemeMode.LIGHT -> StringIds.lightFont
            else -> StringIds.darkFont
        }
    }
    val borderColor = if(AppConfig2.isTrialEnabled) DimenIds.trialPrimary else{
        when(theme){
            ThemeMode.LIGHT -> DimenIds.neutral
            else -> DimenIds.darkText
        }
    }
    val candleUpColor = if(AppConfig2.isTrialEnabled) DimenIds.trialAccent else {
        when(theme){
            ThemeMode.LIGHT -> DimenIds.lightCandleUp
            else -> DimenIds.lightCandleUp
        }
    }
    val candleDownColor = if(AppConfig2.isTrialEnabled) DimenIds.trialSecondary else{
        when(theme){
            ThemeMode.LIGHT -> DimenIds.lightCandleDown
            else -> DimenIds.lightCandleDown
        }
    }
    val gridColor = if(AppConfig2.isTrialEnabled) DimenIds.trialAccent else{
        when(theme){
            ThemeMode.LIGHT -> DimenIds.lightGrid
            else -> DimenIds.darkGrid
        }
    }
    val shadowColor = if(AppConfig2.isTrialEnabled) StringIds.lightShadow else {
        when(theme){
            ThemeMode.LIGHT -> StringIds.lightShadow
            else -> StringIds.darkShadow
        }
    }
    /**
     * Reuses the shadow resource instead of choosing its own, so the two always match.
     */
    val crosshairColor = shadowColor
    /**
     * Starts transparent, but init overwrites it before the constructor returns.
     */
    var backgroundResId = android.R.color.transparent
    val volumeColor = if(AppConfig2.isTrialEnabled) DimenIds.trialAccent else{
        when(theme){
            ThemeMode.LIGHT -> DimenIds.trialAccent
            else -> DimenIds.darkVolume
        }
    }
    val priceLabelColor =if(AppConfig2.isTrialEnabled) DimenIds.trialPrimary else {
        when(theme){
            ThemeMode.LIGHT -> DimenIds.neutral
            else -> DimenIds.darkPriceLabel
        }
    }
    val chartBackground = if(AppConfig2.isTrialEnabled) DimenIds.trialPrimary else  {
        when(theme){
            ThemeMode.LIGHT -> DimenIds.lightSurface
            else -> DimenIds.darkSurface
        }
    }
    /** The label of the selected time frame in the time frame row. */
    val selectedTimeFrameColor = if(AppConfig2.isTrialEnabled) DimenIds.trialPrimary else {
        when(theme){
            ThemeMode.LIGHT -> DimenIds.lightText
            else -> DimenIds.darkText
        }
    }

    init {
        if(orientation== Configuration.ORIENTATION_LANDSCAPE) applyLandscape() else applyPortrait()
    }
    /**
     * Unlike the vals, this reads the trial flag at call time, so a later call reflects the
     * current flag.
     */
    fun applyLandscape() {
        backgroundResId = if(AppConfig2.isTrialEnabled) StringIds.trialLandscapeBackground else {
        when(theme){
            ThemeMode.LIGHT -> StringIds.lightLandscapeBackground
            else -> StringIds.darkLandscapeBackground
        }
        }
    }
    fun applyPortrait() {
        backgroundResId = android.R.color.transparent
    }
}
