package app.resources2;

/**
 * This is a single non-final field; reassigning it changes the value every reader sees.
 */
public final class MenuIds {
    public static int menu_a = 2131820546;
    /** The bonuses screen's actions. */
    public static int bonuses_menu = com.lanrevex.R.menu.bonuses_menu;
}
