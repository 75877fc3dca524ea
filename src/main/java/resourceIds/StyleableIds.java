/*
 * Keeps public static arrays of integer attribute ids, one per named view kind. Neither the arrays
 * nor attrsCount are final, so any code may replace or change them at run time.
 */
package resourceIds;

public final class StyleableIds {
    /**
     * Some ids appear in more than one array, as the first one here does in dialogAttrs.
     */
    public static int[] viewAttrs = {16843173, 16843551, 16844359, 2130968628, 2130969282};
    public static int[] chipAttrs = {2130969062};
    public static int[] tabAttrs = {2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172};
    public static int[] buttonAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969164, 2130969173, 2130969174, 2130969175, 2130970058};
    public static int[] textAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] dialogAttrs = {16843173, 16844052};
    public static int attrsCount;
}
