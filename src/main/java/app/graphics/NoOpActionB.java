/*
 * Holds a single static method whose body is empty, so calling it does nothing.
 */
package app.graphics;

public final class NoOpActionB {

    public static void doNothing() {
    }
}
