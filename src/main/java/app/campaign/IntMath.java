/*
 * Adds a and b, then multiplies by c, for example (2 + 3) * 4 = 20; int overflow wraps without an
 * error.
 */
package app.campaign;

public final class IntMath {

    public static int sumThenMultiply(int a, int b, int c) {
        return (a + b) * c;
    }
}
