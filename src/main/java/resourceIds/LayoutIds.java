/*
 * Holds one layout resource id, assigned when the class is first initialized.
 */
package resourceIds;

public final class LayoutIds {
    public static int layoutMain;

    static {
        layoutMain = 2130969053;
    }
}
