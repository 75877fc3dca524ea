package resources;

/** Titles of the UI kit showcase's tabs, one per level of the kit. */
public final class ShowcaseTitles {
    public static final int atomsTitle = com.lanrevex.R.string.showcase_atoms;
    public static final int moleculesTitle = com.lanrevex.R.string.showcase_molecules;
    public static final int organismsTitle = com.lanrevex.R.string.showcase_organisms;
    public static final int pagesTitle = com.lanrevex.R.string.showcase_pages;
    public static final int templatesTitle = com.lanrevex.R.string.showcase_templates;
}
