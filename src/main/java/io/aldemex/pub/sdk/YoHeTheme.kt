package io.aldemex.pub.sdk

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
    val lightNavigationBar: Boolean
)
