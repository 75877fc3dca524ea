/*
 * Builds a platform ColorSpace.Rgb whose encoding and decoding curves are arbitrary
 * DoubleUnaryOperator functions, such as the Function1 adapters, over the value range min to max.
 */
package app.graphics;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

public final class RgbColorSpaceWithCurvesFactory {

    public static ColorSpace.Rgb createRgbColorSpaceWithCurves(
            String name,
            float[] primaries,
            float[] whitePoint,
            DoubleUnaryOperator oetf,
            DoubleUnaryOperator eotf,
            float min,
            float max
    ) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, oetf, eotf, min, max);
    }
}
