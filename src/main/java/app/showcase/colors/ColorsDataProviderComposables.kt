/*
 * Supplies twenty-five composable lambdas, each passing one theme color to showColorView. The
 * first twelve read a named slot of AppTheme.colors directly. The rest hand the whole
 * AppTheme.colors palette to a ColorTokens function and show whatever color it returns. Every
 * lambda reads AppTheme.colors inside its body, so the color comes from each invocation and not
 * from the moment the object is initialized.
 */
package app.showcase.colors

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.theme.ColorTokens
import showcase.views.ShowcaseColorView as showColorView

/** Composables de swatches da vitrine de cores. */
internal object ColorsDataProviderComposables {

  /**
   * Each lambda is a val in an object, so it is built once and the same instance is returned on
   * every access. The color it shows is still looked up fresh each time it runs.
   */
  internal val swatchLambda1: @Composable () -> Unit = { showColorView(AppTheme.colors.primary) }

  internal val swatchLambda2: @Composable () -> Unit = { showColorView(AppTheme.colors.primaryVariant) }

  internal val swatchLambda3: @Composable () -> Unit = { showColorView(AppTheme.colors.secondary) }

  internal val swatchLambda4: @Composable () -> Unit = { showColorView(AppTheme.colors.secondaryVariant) }

  internal val swatchLambda5: @Composable () -> Unit = { showColorView(AppTheme.colors.surface) }

  internal val swatchLambda6: @Composable () -> Unit = { showColorView(AppTheme.colors.error) }

  internal val swatchLambda7: @Composable () -> Unit = { showColorView(AppTheme.colors.onPrimary) }

  internal val swatchLambda8: @Composable () -> Unit = { showColorView(AppTheme.colors.onSecondary) }

  internal val swatchLambda9: @Composable () -> Unit = { showColorView(AppTheme.colors.background) }

  internal val swatchLambda10: @Composable () -> Unit = { showColorView(AppTheme.colors.onBackground) }

  internal val swatchLambda11: @Composable () -> Unit = { showColorView(AppTheme.colors.onSurface) }

  internal val swatchLambda12: @Composable () -> Unit = { showColorView(AppTheme.colors.onError) }

  /**
   * From here on the color is not a palette slot. ColorTokens computes it from the full palette,
   * and the number in each function name matches the number of its lambda.
   */
  internal val swatchLambda13: @Composable () -> Unit = { showColorView(ColorTokens.swatchColor13(AppTheme.colors)) }

  internal val swatchLambda14: @Composable () -> Unit = { showColorView(ColorTokens.swatchColor14(AppTheme.colors)) }

  internal val swatchLambda15: @Composable () -> Unit = { showColorView(ColorTokens.swatchColor15(AppTheme.colors)) }

  internal val swatchLambda16: @Composable () -> Unit = { showColorView(ColorTokens.swatchColor16(AppTheme.colors)) }

  internal val swatchLambda17: @Composable () -> Unit = { showColorView(ColorTokens.swatchColor17(AppTheme.colors)) }

  internal val swatchLambda18: @Composable () -> Unit = { showColorView(ColorTokens.swatchColor18(AppTheme.colors)) }

  internal val swatchLambda19: @Composable () -> Unit = { showColorView(ColorTokens.swatchColor19(AppTheme.colors)) }

  internal val swatchLambda20: @Composable () -> Unit = { showColorView(ColorTokens.swatchColor20(AppTheme.colors)) }

  internal val swatchLambda21: @Composable () -> Unit = { showColorView(ColorTokens.swatchColor21(AppTheme.colors)) }

  internal val swatchLambda22: @Composable () -> Unit = { showColorView(ColorTokens.swatchColor22(AppTheme.colors)) }

  internal val swatchLambda23: @Composable () -> Unit = { showColorView(ColorTokens.swatchColor23(AppTheme.colors)) }

  internal val swatchLambda24: @Composable () -> Unit = { showColorView(ColorTokens.swatchColor24(AppTheme.colors)) }

  /**
   * This is the last swatch. The object exposes each swatch only as its own named property, so
   * adding another one means adding another val here.
   */
  internal val swatchLambda25: @Composable () -> Unit = { showColorView(ColorTokens.swatchColor25(AppTheme.colors)) }

}
