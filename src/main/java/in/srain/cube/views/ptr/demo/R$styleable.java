package in.srain.cube.views.ptr.demo;

/**
 * Styleable arrays list attribute IDs from R$attr in a fixed order, and each _name constant is the
 * index of that attribute in its array.
 */
public final class R$styleable {
    /**
     * For example, DotView_dot_selected_color = 3 picks 2130772193, which is
     * R$attr.dot_selected_color.
     */
    public static final int[] DotView = { 2130772190, 2130772191, 2130772192, 2130772193 };
    public static final int DotView_dot_radius = 0;
    public static final int DotView_dot_selected_color = 3;
    public static final int DotView_dot_span = 1;
    public static final int DotView_dot_unselected_color = 2;
    public static final int[] MoreActionView = { 2130772194, 2130772195, 2130772196 };
    public static final int MoreActionView_more_action_dot_color = 2;
    public static final int MoreActionView_more_action_dot_radius = 0;
    public static final int MoreActionView_more_action_dot_span = 1;
    public static final int[] PtrClassicHeader = { 2130772212 };
    public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
    /**
     * Order is header, content, resistance, ratio, close duration, header close duration, pull to
     * refresh, keep header. Changing the order without changing the indices makes reads return the
     * wrong attribute.
     */
    public static final int[] PtrFrameLayout = { 2130772204, 2130772205, 2130772206, 2130772207, 2130772208, 2130772209, 2130772210, 2130772211 };
    public static final int PtrFrameLayout_ptr_content = 1;
    /**
     * Index 4 points to 2130772208, which is ptr_duration_to_close.
     */
    public static final int PtrFrameLayout_ptr_duration_to_close = 4;
    public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
    public static final int PtrFrameLayout_ptr_header = 0;
    public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
    public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
    public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
    public static final int PtrFrameLayout_ptr_resistance = 2;
    /**
     * The misspelt "conent" in the attribute name must match R$attr as it stands.
     */
    public static final int[] ScrollHeaderFrame = { 2130772197, 2130772198, 2130772199, 2130772200 };
    public static final int ScrollHeaderFrame_scrollheaderframe_conent_container = 1;
    public static final int ScrollHeaderFrame_scrollheaderframe_disable = 3;
    public static final int ScrollHeaderFrame_scrollheaderframe_footer = 2;
    public static final int ScrollHeaderFrame_scrollheaderframe_header = 0;
    public static final int[] SliderBanner = { 2130772201, 2130772202, 2130772203 };
    public static final int SliderBanner_slider_banner_indicator = 0;
    public static final int SliderBanner_slider_banner_pager = 1;
    public static final int SliderBanner_slider_banner_time_interval = 2;
}
