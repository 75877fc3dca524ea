/*
 * Holds one integer resource id, set once by the static initializer.
 */
package resourceIds;

public final class DimenIds {
    public static int dimenMain;

    static {
        dimenMain = 2131165330;
    }
}
