package in.srain.cube.views.ptr.demo;

/**
 * Color resource IDs; each value is a key for the color, not the color itself.
 */
public final class R$color {
    public static final int blue = 2131099728;
    public static final int card_background = 2131099716;
    public static final int card_shadow = 2131099717;
    public static final int cube_holo_blue_bright = 2131099715;
    public static final int cube_holo_blue_dark = 2131099709;
    public static final int cube_holo_blue_light = 2131099706;
    public static final int cube_holo_green_dark = 2131099710;
    public static final int cube_holo_green_light = 2131099707;
    public static final int cube_holo_orange_dark = 2131099714;
    public static final int cube_holo_orange_light = 2131099713;
    public static final int cube_holo_purple = 2131099712;
    public static final int cube_holo_red_dark = 2131099711;
    public static final int cube_holo_red_light = 2131099708;
    /**
     * The hex-like suffixes are only names; the actual color comes from the resource, so these
     * ints must never be used as color values.
     */
    public static final int cube_mints_333333 = 2131099734;
    public static final int cube_mints_4d90fe = 2131099733;
    public static final int cube_mints_666666 = 2131099721;
    public static final int cube_mints_999999 = 2131099722;
    public static final int cube_mints_app_base_background = 2131099724;
    public static final int cube_mints_base_font_color = 2131099725;
    public static final int cube_mints_black = 2131099723;
    public static final int cube_mints_cccccc = 2131099720;
    public static final int cube_mints_f1f1f1 = 2131099731;
    public static final int cube_mints_main_color = 2131099726;
    public static final int cube_mints_white = 2131099732;
    public static final int green = 2131099730;
    public static final int lite_blue = 2131099718;
    public static final int red = 2131099727;
    /**
     * Like every constant here, these are lookup keys; passing one where a color int is expected
     * gives a wrong color with no error.
     */
    public static final int window_background = 2131099719;
    public static final int yellow = 2131099729;
}
