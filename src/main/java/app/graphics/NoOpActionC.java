/*
 * Provides one static method with an empty body; calling it has no effect.
 */
package app.graphics;

public final class NoOpActionC {

    public static void doNothing() {
    }
}
