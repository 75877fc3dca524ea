package app.showcase.colors

import showcase.views.SCContentConfig

/**
 * Each entry pairs a sampleClass label with a sampleName and a swatch composable named after that
 * sampleName.
 */
object ColorsDataProvider {
    /**
     * These twelve entries match the twelve slots of the Material Colors set. This getter also
     * builds new SCContentConfig objects on every read, so no two reads return the same instances.
     * listOf keeps the written order, and allColors keeps it too.
     */
    val primaryColors: List<SCContentConfig>
        get() = listOf(
            SCContentConfig(
                sampleClass = "colorPrimary",
                sampleName = "primary",
                false,
                false,
                content = { primarySwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorPrimaryVariant",
                sampleName = "primaryVariant",
                false,
                false,
                content = { primaryVariantSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorSecondary",
                sampleName = "secondary",
                false,
                false,
                content = { secondarySwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorSecondaryVariant",
                sampleName = "secondaryVariant",
                false,
                false,
                content = { secondaryVariantSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorSurface",
                sampleName = "surface",
                false,
                false,
                content = { surfaceSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorError",
                sampleName = "error",
                false,
                false,
                content = { errorSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorOnPrimary",
                sampleName = "onPrimary",
                false,
                false,
                content = { onPrimarySwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorOnSecondary",
                sampleName = "onSecondary",
                false,
                false,
                content = { onSecondarySwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorBackground",
                sampleName = "background",
                false,
                false,
                content = { backgroundSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorOnBackground",
                sampleName = "onBackground",
                false,
                false,
                content = { onBackgroundSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorOnSurface",
                sampleName = "onSurface",
                false,
                false,
                content = { onSurfaceSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorOnError",
                sampleName = "onError",
                false,
                false,
                content = { onErrorSwatch() }
            )
        )

    /**
     * Holds the app-specific colors that lie outside the Material Colors slots above. Each
     * sampleClass is "color" plus the capitalised sampleName, for example "success" pairs with
     * "colorSuccess". A new entry needs a matching swatch composable.
     */
    val onSurfaceColors: List<SCContentConfig>
        get() = listOf(
            SCContentConfig(
                sampleClass = "colorOnSurfaceHigh",
                sampleName = "onSurfaceHigh",
                false,
                false,
                content = { onSurfaceHighSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorOnSurfaceMedium",
                sampleName = "onSurfaceMedium",
                false,
                false,
                content = { onSurfaceMediumSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorOnSurfaceDisabled",
                sampleName = "onSurfaceDisabled",
                false,
                false,
                content = { onSurfaceDisabledSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorOnSurfaceStroke",
                sampleName = "onSurfaceStroke",
                false,
                false,
                content = { onSurfaceStrokeSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorPrimaryContainer",
                sampleName = "primaryContainer",
                false,
                false,
                content = { primaryContainerSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorSuccess",
                sampleName = "success",
                false,
                false,
                content = { successSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorOnSuccess",
                sampleName = "onSuccess",
                false,
                false,
                content = { onSuccessSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorNotify",
                sampleName = "notify",
                false,
                false,
                content = { notifySwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorNotifyContainer",
                sampleName = "notifyContainer",
                false,
                false,
                content = { notifyContainerSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorErrorContainer",
                sampleName = "errorContainer",
                false,
                false,
                content = { errorContainerSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorSuccessContainer",
                sampleName = "successContainer",
                false,
                false,
                content = { successContainerSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorPromotionBackground",
                sampleName = "promotionBackground",
                false,
                false,
                content = { promotionBackgroundSwatch() }
            ),
            SCContentConfig(
                sampleClass = "colorPromotionBackgroundFinishedLabel",
                sampleName = "promotionBackgroundFinishedLabel",
                false,
                false,
                content = { promotionBackgroundFinishedLabelSwatch() }
            )
        )

    /**
     * This concatenates both getters, so every call rebuilds all twenty-five entries, with
     * primaryColors always first. Nothing removes duplicates, so a sampleName added to both lists
     * would appear twice.
     */
    val allColors: List<SCContentConfig>
        get() = primaryColors + onSurfaceColors
}
