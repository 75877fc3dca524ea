/*
 * Wraps a Kotlin Function1 as a DoubleUnaryOperator by sending every input and the stored function
 * to ColorSpaceCurves.applyToDouble and returning the result.
 */
package app.graphics;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class Function1DoubleOperatorTwo implements DoubleUnaryOperator {
    public final Function1 function;

    public Function1DoubleOperatorTwo(Function1 function) {
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double d) {
        return ColorSpaceCurves.applyToDouble(function, d);
    }
}
