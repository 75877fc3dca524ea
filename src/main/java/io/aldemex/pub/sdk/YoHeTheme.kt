/*
 * Carries the full look of the survey forms as one immutable set of values, built either directly
 * or from a style resource. fromStyle reads each attribute of the YoHeTheme styleable from the
 * given style, wraps colours in YoHeColor and sizes in YoHeDimen, and pairs each font size with
 * its bold flag into a YoHeFont. It then releases the attribute array.
 */
package io.aldemex.pub.sdk

import android.content.Context
import androidx.annotation.StyleRes
import com.lanrevex.R

/**
 * Colours, corner radii and fonts of the survey forms.
 */
class YoHeTheme(
    val mainColor: YoHeColor,
    val bgColor: YoHeColor,
    val iconColor: YoHeColor,
    val text01Color: YoHeColor,
    val text02Color: YoHeColor,
    val text03Color: YoHeColor,
    val inputBgColor: YoHeColor,
    val inputBorderColor: YoHeColor,
    val btnBgColor: YoHeColor,
    val btnBgColorActive: YoHeColor,
    val btnTextColor: YoHeColor,
    val controlBgColor: YoHeColor,
    val controlBgColorActive: YoHeColor,
    val controlIconColor: YoHeColor,
    val errorColorPrimary: YoHeColor,
    val errorColorSecondary: YoHeColor,
    val btnBorderRadius: YoHeDimen,
    val formBorderRadius: YoHeDimen,
    val fontH1: YoHeFont,
    val fontH2: YoHeFont,
    val fontP1: YoHeFont,
    val fontP2: YoHeFont,
    val fontBtn: YoHeFont,
    val lightNavigationBar: Boolean
) {
    companion object {
        /**
         * The theme that the given style resource describes (see DefaultTheme for its attributes).
         */
        fun fromStyle(context: Context, @StyleRes style: Int): YoHeTheme {
            // Resolves the styleable's attributes against the given style. An attribute the style
            // leaves out falls back to the default passed to each getter below rather than
            // failing.
            val a = context.obtainStyledAttributes(style, R.styleable.YoHeTheme)
            // An unset colour becomes 0, which as an ARGB int is fully transparent.
            fun color(index: Int) = YoHeColor.fromInt(a.getColor(index, 0))
            // Sizes are read as plain integers and taken as dp, so a value of 12 becomes
            // YoHeDimen.fromDp(12). An unset size becomes 0 dp.
            fun dimen(index: Int) = YoHeDimen.fromDp(a.getInt(index, 0))
            // Every value is read into the theme before recycle runs, because the TypedArray must
            // not be read after it is recycled. Any unset bold flag, and the navigation bar flag,
            // default to false.
            val theme = YoHeTheme(
                mainColor = color(R.styleable.YoHeTheme_yoheMainColor),
                bgColor = color(R.styleable.YoHeTheme_yoheBgColor),
                iconColor = color(R.styleable.YoHeTheme_yoheIconColor),
                text01Color = color(R.styleable.YoHeTheme_yoheText01Color),
                text02Color = color(R.styleable.YoHeTheme_yoheText02Color),
                text03Color = color(R.styleable.YoHeTheme_yoheText03Color),
                inputBgColor = color(R.styleable.YoHeTheme_yoheInputBgColor),
                inputBorderColor = color(R.styleable.YoHeTheme_yoheInputBorderColor),
                btnBgColor = color(R.styleable.YoHeTheme_yoheBtnBgColor),
                btnBgColorActive = color(R.styleable.YoHeTheme_yoheBtnBgColorActive),
                btnTextColor = color(R.styleable.YoHeTheme_yoheBtnTextColor),
                controlBgColor = color(R.styleable.YoHeTheme_yoheControlBgColor),
                controlBgColorActive = color(R.styleable.YoHeTheme_yoheControlBgColorActive),
                controlIconColor = color(R.styleable.YoHeTheme_yoheControlIconColor),
                errorColorPrimary = color(R.styleable.YoHeTheme_yoheErrorColorPrimary),
                errorColorSecondary = color(R.styleable.YoHeTheme_yoheErrorColorSecondary),
                btnBorderRadius = dimen(R.styleable.YoHeTheme_yoheBtnBorderRadius),
                formBorderRadius = dimen(R.styleable.YoHeTheme_yoheFormBorderRadius),
                fontH1 = YoHeFont(dimen(R.styleable.YoHeTheme_yoheFontH1Size), a.getBoolean(R.styleable.YoHeTheme_yoheFontH1Bold, false)),
                fontH2 = YoHeFont(dimen(R.styleable.YoHeTheme_yoheFontH2Size), a.getBoolean(R.styleable.YoHeTheme_yoheFontH2Bold, false)),
                fontP1 = YoHeFont(dimen(R.styleable.YoHeTheme_yoheFontP1Size), a.getBoolean(R.styleable.YoHeTheme_yoheFontP1Bold, false)),
                fontP2 = YoHeFont(dimen(R.styleable.YoHeTheme_yoheFontP2Size), a.getBoolean(R.styleable.YoHeTheme_yoheFontP2Bold, false)),
                fontBtn = YoHeFont(dimen(R.styleable.YoHeTheme_yoheFontBtnSize), a.getBoolean(R.styleable.YoHeTheme_yoheFontBtnBold, false)),
                lightNavigationBar = a.getBoolean(R.styleable.YoHeTheme_yoheLightNavigationBar, false)
            )
            // Returns the array to the framework. It must not be used after this line.
            a.recycle()
            return theme
        }
    }
}
