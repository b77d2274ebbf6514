package air.StrelkaSD.API;

import air.StrelkaHUDFREF.R;

/**
 * The attribute sets of the menu views, as aapt builds them from res/values/attrs.xml. The views
 * read each attribute by its index, which follows the attribute names' alphabetical order.
 */
public final class Styleables {
    public static final int[] ITEM_MENU_DESCRIPTION = R.styleable.ItemMenuDescriptionView;
    public static final int[] ITEM_MENU_BOOLEAN = R.styleable.ItemMenuBooleanView;
    public static final int[] ITEM_MENU_GROUP_TITLE = R.styleable.ItemMenuGroupTitle;
    public static final int[] ITEM_PERMISSION = R.styleable.ItemPermissionView;
}
