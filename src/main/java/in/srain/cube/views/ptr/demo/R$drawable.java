package in.srain.cube.views.ptr.demo;

/**
 * Drawable resource IDs.
 */
public final class R$drawable {
    public static final int buildings = 2130837583;
    public static final int cube_dialog_button = 2130837597;
    public static final int cube_material_card = 2130837598;
    public static final int cube_material_card_nos = 2130837599;
    public static final int cube_material_card_nos_pressed = 2130837600;
    public static final int cube_material_dialog_window = 2130837601;
    public static final int cube_mints_icon_top_back = 2130837602;
    public static final int cube_mints_update_progressbar = 2130837603;
    public static final int ic_launcher = 2130837626;
    public static final int image_border = 2130837630;
    /**
     * The arrow drawable turned by the classic pull-to-refresh header.
     */
    public static final int ptr_rotate_arrow = 2130837665;
    public static final int sky = 2130837688;
    public static final int sun = 2130837694;
    public static final int text_view_bg = 2130837701;
    /**
     * Background drawable for the long-press list rows.
     */
    public static final int with_long_press_list_item_background = 2130837714;
}
