package app.graphics;

import kotlin.jvm.functions.Function1;

/**
 * Runs a color space transfer curve written as a Kotlin function of one Double.
 */
final class ColorSpaceCurves {
    private ColorSpaceCurves() {
    }

    static double applyToDouble(Function1 function, double d) {
        return ((Number) function.invoke(d)).doubleValue();
    }
}
