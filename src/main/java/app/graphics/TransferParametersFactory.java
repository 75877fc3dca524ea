/*
 * Creates ColorSpace.Rgb transfer parameters from the seven coefficients a to g, passing each one
 * unchanged to the platform constructor.
 */
package app.graphics;

import android.graphics.ColorSpace;

public final class TransferParametersFactory {

    public static ColorSpace.Rgb.TransferParameters createTransferParameters(
            double a,
            double b,
            double c,
            double d,
            double e,
            double f,
            double g
    ) {
        return new ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, g);
    }
}
