package in.srain.cube.views.ptr.demo;

/**
 * Attribute IDs used in layout XML; the values here must match the entries of the arrays in
 * R$styleable, which hold these same numbers.
 */
public final class R$attr {
    public static final int dot_radius = 2130772190;
    public static final int dot_span = 2130772191;
    public static final int dot_unselected_color = 2130772192;
    public static final int dot_selected_color = 2130772193;
    public static final int more_action_dot_radius = 2130772194;
    public static final int more_action_dot_span = 2130772195;
    public static final int more_action_dot_color = 2130772196;
    public static final int slider_banner_indicator = 2130772201;
    public static final int slider_banner_pager = 2130772202;
    public static final int slider_banner_time_interval = 2130772203;
    public static final int scrollheaderframe_header = 2130772197;
    public static final int scrollheaderframe_conent_container = 2130772198;
    public static final int scrollheaderframe_footer = 2130772199;
    public static final int scrollheaderframe_disable = 2130772200;
    /**
     * The ptr_ attributes configure the pull-to-refresh frame and are read through
     * R$styleable.PtrFrameLayout, so renumbering one here without the array breaks attribute
     * lookup.
     */
    public static final int ptr_header = 2130772204;
    public static final int ptr_content = 2130772205;
    public static final int ptr_resistance = 2130772206;
    public static final int ptr_ratio_of_header_height_to_refresh = 2130772207;
    public static final int ptr_duration_to_close = 2130772208;
    public static final int ptr_duration_to_close_header = 2130772209;
    public static final int ptr_pull_to_fresh = 2130772210;
    public static final int ptr_keep_header_when_refresh = 2130772211;
    /**
     * Read through the one-element PtrClassicHeader array at index 0.
     */
    public static final int ptr_rotate_ani_time = 2130772212;
}
