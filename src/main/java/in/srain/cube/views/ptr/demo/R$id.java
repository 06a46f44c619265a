package in.srain.cube.views.ptr.demo;

/**
 * View IDs looked up with findViewById; each must be unique within the view tree it is searched
 * in, or the lookup may return the wrong view.
 */
public final class R$id {
    /**
     * Each demo screen pairs a frame ID with a content ID: the frame is the pull-to-refresh
     * container, the content is the view it wraps.
     */
    public static final int fragment_rotate_header_with_text_view_frame = 2131296474;
    public static final int fragment_rotate_header_with_text_view_content = 2131296475;
    public static final int fragment_rotate_header_with_view_group_frame = 2131296476;
    public static final int fragment_rotate_header_with_view_group_content = 2131296477;
    public static final int rotate_header_scroll_view = 2131296473;
    public static final int rotate_header_web_view_frame = 2131296472;
    public static final int rotate_header_web_view = 2131296478;
    public static final int rotate_header_list_view_frame = 2131296467;
    public static final int rotate_header_list_view = 2131296468;
    public static final int rotate_header_grid_view_frame = 2131296465;
    public static final int rotate_header_grid_view = 2131296466;
    /**
     * Screen with a list view, an empty view and their shared refresh frame; all three IDs must
     * appear in the same layout.
     */
    public static final int list_view_with_empty_view_fragment_ptr_frame = 2131296470;
    public static final int list_view_with_empty_view_fragment_empty_view = 2131296469;
    public static final int list_view_with_empty_view_fragment_list_view = 2131296471;
    public static final int fragment_ptr_home_ptr_frame = 2131296463;
    /**
     * The indicator, refresh frame and pager IDs are used together on the view pager screen.
     */
    public static final int view_pager_tab_indicator = 2131296427;
    public static final int view_pager_ptr_frame = 2131296428;
    public static final int view_pager_view_pager = 2131296429;
    public static final int material_background = 2131296430;
    public static final int message_content_view = 2131296433;
    /**
     * Parts of the material dialog layout; these IDs stay valid only while that layout keeps them.
     */
    public static final int cube_dialog_title = 2131296432;
    public static final int cube_dialog_message = 2131296434;
    public static final int cube_dialog_bottom = 2131296435;
    public static final int cube_dialog_content_container = 2131296431;
    public static final int update_notification_layout = 2131296446;
    public static final int update_notification_icon = 2131296447;
    public static final int update_notification_text = 2131296448;
    public static final int update_notification_progress = 2131296449;
    /**
     * Parts of the classic header layout: rotating arrow, title, text, last-update line and
     * progress bar.
     */
    public static final int ptr_classic_header_rotate_view = 2131296453;
    public static final int ptr_classic_header_rotate_view_header_title = 2131296451;
    public static final int ptr_classic_header_rotate_view_header_text = 2131296450;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131296452;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131296454;
    public static final int cube_views_load_more_default_footer_text_view = 2131296455;
    public static final int fragment_block_menu_block_list = 2131296439;
    /**
     * The title bar uses a left, center and right slot, each holding one child.
     */
    public static final int ly_title_bar_left = 2131296440;
    public static final int iv_title_bar_left = 2131296441;
    public static final int ly_title_bar_center = 2131296442;
    public static final int tv_title_bar_title = 2131296443;
    public static final int ly_title_bar_right = 2131296444;
    public static final int cube_mints_base_list_menu_item_title = 2131296445;
    public static final int fragment_block_menu_scroll_view = 2131296464;
    public static final int cube_mints_content_frame_title_header = 2131296437;
    public static final int cube_mints_content_frame_content = 2131296438;
    public static final int cube_mints_base_block_menu_item_title = 2131296436;
    public static final int list_view_item_image_view = 2131296538;
    public static final int view_pager_indicator_name = 2131296605;
    public static final int view_pager_indicator_tab_current = 2131296606;
    public static final int view_pager_fragment_list_view_header_title = 2131296604;
    public static final int with_grid_view_item_image = 2131296607;
    public static final int with_long_press_list_image = 2131296608;
    public static final int with_long_press_list_view_frame = 2131296504;
    public static final int with_long_press_list_view = 2131296505;
    public static final int view_pager_list_view = 2131296503;
    /**
     * Frame, content and image of the storehouse header demo, all nested in the same layout.
     */
    public static final int store_house_ptr_frame = 2131296500;
    public static final int store_house_ptr_image_content = 2131296501;
    public static final int store_house_ptr_image = 2131296502;
    public static final int material_style_ptr_frame = 2131296489;
    public static final int material_style_image_view = 2131296490;
    /**
     * Used as a container for fragments.
     */
    public static final int id_fragment = 2131296417;
}
