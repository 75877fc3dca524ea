/*
 * Holds one raw resource id, raw_a, as a fixed integer literal.
 */
package app.resources2;

public final class RawIds {
    public static int raw_a = 2131427331;
}
