/*
 * Builds a platform ColorSpace.Rgb from a name, primaries, a white point and parametric transfer
 * parameters, passing each argument straight to the constructor.
 */
package app.graphics;

import android.graphics.ColorSpace;

public final class RgbColorSpaceFactory {

    public static ColorSpace.Rgb createRgbColorSpace(
            String name,
            float[] primaries,
            float[] whitePoint,
            ColorSpace.Rgb.TransferParameters parameters
    ) {
        return new ColorSpace.Rgb(
                name,
                primaries,
                whitePoint,
                parameters
        );
    }
}
