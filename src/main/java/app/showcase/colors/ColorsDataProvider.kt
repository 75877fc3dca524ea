/*
 * Lists the app's color tokens for the showcase as two groups of SCContentConfig entries: 12 in
 * primaryColors and 13 in onSurfaceColors, with allColors joining them into 25. Each entry pairs a
 * token name with an androidName formed from "color" plus the name with its first letter
 * capitalized. Its content draws the matching swatch from ColorsDataProviderComposables. The
 * swatch lambdas are imported under aliases numbered in list order, swatchLambda1 to 12 for the
 * first group and 13 to 25 for the second. Adding a color therefore means adding an import alias
 * and an entry at the same position.
 */
package app.showcase.colors

import app.showcase.colors.ColorsDataProviderComposables.swatchLambda1 as primarySwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda2 as primaryVariantSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda3 as secondarySwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda4 as secondaryVariantSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda5 as surfaceSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda6 as errorSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda7 as onPrimarySwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda8 as onSecondarySwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda9 as backgroundSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda10 as onBackgroundSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda11 as onSurfaceSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda12 as onErrorSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda13 as onSurfaceHighSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda14 as onSurfaceMediumSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda15 as onSurfaceDisabledSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda16 as onSurfaceStrokeSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda17 as primaryContainerSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda18 as successSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda19 as onSuccessSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda20 as notifySwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda21 as notifyContainerSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda22 as errorContainerSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda23 as successContainerSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda24 as promotionBackgroundSwatch
import app.showcase.colors.ColorsDataProviderComposables.swatchLambda25 as promotionBackgroundFinishedLabelSwatch
import showcase.views.SCContentConfig

/**
 * Holds no state of its own. All three properties are computed getters, so each read returns a
 * fresh list of fresh SCContentConfig objects, and results from two reads are never the same
 * instances. The two Boolean arguments are passed positionally as false in every entry here.
 */
object ColorsDataProvider {
    /**
     * The twelve base tokens, from primary to onError, with index order matching the alias
     * numbers; for example, onError sits at index 11 and uses swatchLambda12. Each content lambda
     * only forwards to its aliased swatch, so no swatch code runs while the list is built, only
     * when an entry is composed. Name and androidName are separate literals, so the naming rule
     * holds only while each pair is edited together.
     */
    val primaryColors: List<SCContentConfig>
        get() = listOf(
            SCContentConfig(
                name = "primary",
                androidName = "colorPrimary",
                false,
                false,
                content = { primarySwatch() }
            ),
            SCContentConfig(
                name = "primaryVariant",
                androidName = "colorPrimaryVariant",
                false,
                false,
                content = { primaryVariantSwatch() }
            ),
            SCContentConfig(
                name = "secondary",
                androidName = "colorSecondary",
                false,
                false,
                content = { secondarySwatch() }
            ),
            SCContentConfig(
                name = "secondaryVariant",
                androidName = "colorSecondaryVariant",
                false,
                false,
                content = { secondaryVariantSwatch() }
            ),
            SCContentConfig(
                name = "surface",
                androidName = "colorSurface",
                false,
                false,
                content = { surfaceSwatch() }
            ),
            SCContentConfig(
                name = "error",
                androidName = "colorError",
                false,
                false,
                content = { errorSwatch() }
            ),
            SCContentConfig(
                name = "onPrimary",
                androidName = "colorOnPrimary",
                false,
                false,
                content = { onPrimarySwatch() }
            ),
            SCContentConfig(
                name = "onSecondary",
                androidName = "colorOnSecondary",
                false,
                false,
                content = { onSecondarySwatch() }
            ),
            SCContentConfig(
                name = "background",
                androidName = "colorBackground",
                false,
                false,
                content = { backgroundSwatch() }
            ),
            SCContentConfig(
                name = "onBackground",
                androidName = "colorOnBackground",
                false,
                false,
                content = { onBackgroundSwatch() }
            ),
            SCContentConfig(
                name = "onSurface",
                androidName = "colorOnSurface",
                false,
                false,
                content = { onSurfaceSwatch() }
            ),
            SCContentConfig(
                name = "onError",
                androidName = "colorOnError",
                false,
                false,
                content = { onErrorSwatch() }
            )
        )

    /**
     * The thirteen further tokens, swatchLambda13 to swatchLambda25. Only the first four are
     * onSurface variants; the rest cover containers, success, notify and promotion colors. They
     * follow the same naming rule; for example, promotionBackgroundFinishedLabel becomes
     * colorPromotionBackgroundFinishedLabel.
     */
    val onSurfaceColors: List<SCContentConfig>
        get() = listOf(
            SCContentConfig(
                name = "onSurfaceHigh",
                androidName = "colorOnSurfaceHigh",
                false,
                false,
                content = { onSurfaceHighSwatch() }
            ),
            SCContentConfig(
                name = "onSurfaceMedium",
                androidName = "colorOnSurfaceMedium",
                false,
                false,
                content = { onSurfaceMediumSwatch() }
            ),
            SCContentConfig(
                name = "onSurfaceDisabled",
                androidName = "colorOnSurfaceDisabled",
                false,
                false,
                content = { onSurfaceDisabledSwatch() }
            ),
            SCContentConfig(
                name = "onSurfaceStroke",
                androidName = "colorOnSurfaceStroke",
                false,
                false,
                content = { onSurfaceStrokeSwatch() }
            ),
            SCContentConfig(
                name = "primaryContainer",
                androidName = "colorPrimaryContainer",
                false,
                false,
                content = { primaryContainerSwatch() }
            ),
            SCContentConfig(
                name = "success",
                androidName = "colorSuccess",
                false,
                false,
                content = { successSwatch() }
            ),
            SCContentConfig(
                name = "onSuccess",
                androidName = "colorOnSuccess",
                false,
                false,
                content = { onSuccessSwatch() }
            ),
            SCContentConfig(
                name = "notify",
                androidName = "colorNotify",
                false,
                false,
                content = { notifySwatch() }
            ),
            SCContentConfig(
                name = "notifyContainer",
                androidName = "colorNotifyContainer",
                false,
                false,
                content = { notifyContainerSwatch() }
            ),
            SCContentConfig(
                name = "errorContainer",
                androidName = "colorErrorContainer",
                false,
                false,
                content = { errorContainerSwatch() }
            ),
            SCContentConfig(
                name = "successContainer",
                androidName = "colorSuccessContainer",
                false,
                false,
                content = { successContainerSwatch() }
            ),
            SCContentConfig(
                name = "promotionBackground",
                androidName = "colorPromotionBackground",
                false,
                false,
                content = { promotionBackgroundSwatch() }
            ),
            SCContentConfig(
                name = "promotionBackgroundFinishedLabel",
                androidName = "colorPromotionBackgroundFinishedLabel",
                false,
                false,
                content = { promotionBackgroundFinishedLabelSwatch() }
            )
        )

    /**
     * Concatenates the two getters with primaryColors first, so index 0 is primary and index 12 is
     * onSurfaceHigh, for 25 entries in all. Each read runs both getters and builds all 25 entries
     * anew. Nothing is deduplicated, so an entry added to both groups would appear twice.
     */
    val allColors: List<SCContentConfig>
        get() = primaryColors + onSurfaceColors
}
