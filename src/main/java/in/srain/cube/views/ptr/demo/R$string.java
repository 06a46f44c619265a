package in.srain.cube.views.ptr.demo;

/**
 * String resource IDs, resolved to localized text at runtime.
 */
public final class R$string {
    public static final int cube_mints_exit_tip = 2131361821;
    public static final int cube_views_load_more_click_to_load_more = 2131361817;
    public static final int cube_views_load_more_loading = 2131361816;
    public static final int cube_views_load_more_loaded_no_more = 2131361818;
    public static final int cube_views_load_more_loaded_empty = 2131361819;
    public static final int cube_views_load_more_error = 2131361820;
    public static final int cube_photo_no_camera = 2131361824;
    public static final int cube_photo_can_not_use_camera = 2131361825;
    public static final int cube_photo_no_enough_space = 2131361826;
    public static final int cube_photo_can_not_open_album = 2131361827;
    /**
     * States shown by the classic header, from pulling, through ready to release and refreshing,
     * to done.
     */
    public static final int cube_ptr_pull_down = 2131361828;
    public static final int cube_ptr_pull_down_to_refresh = 2131361829;
    public static final int cube_ptr_release_to_refresh = 2131361830;
    public static final int cube_ptr_refreshing = 2131361831;
    public static final int cube_ptr_refresh_complete = 2131361832;
    /**
     * The last-update line is built with the seconds, minutes or hours suffix depending on how
     * long it has been since the last refresh.
     */
    public static final int cube_ptr_last_update = 2131361833;
    public static final int cube_ptr_seconds_ago = 2131361834;
    public static final int cube_ptr_minutes_ago = 2131361835;
    public static final int cube_ptr_hours_ago = 2131361836;
    /**
     * Labels for the demo menu blocks, one per sample screen.
     */
    public static final int ptr_demo_block_for_home = 2131361838;
    public static final int ptr_demo_block_list_view = 2131361840;
    public static final int ptr_demo_block_web_view = 2131361841;
    public static final int ptr_demo_block_grid_view = 2131361839;
    public static final int ptr_demo_block_frame_layout = 2131361843;
    public static final int ptr_demo_block_scroll_view = 2131361842;
    public static final int ptr_demo_block_only_text_view = 2131361844;
    public static final int ptr_demo_block_with_list_view_and_empty_view = 2131361845;
    /**
     * Tip shown in the empty view of the list-with-empty-view demo.
     */
    public static final int ptr_demo_block_with_list_view_and_empty_view_tip = 2131361846;
    public static final int ptr_demo_block_pull_to_refresh = 2131361847;
    public static final int ptr_demo_block_release_to_refresh = 2131361848;
    public static final int ptr_demo_block_auto_fresh = 2131361849;
    public static final int ptr_demo_block_keep_header = 2131361850;
    public static final int ptr_demo_block_hide_header = 2131361851;
    public static final int ptr_demo_block_with_long_press = 2131361852;
    public static final int ptr_demo_block_with_view_pager = 2131361853;
    public static final int ptr_demo_block_storehouse_header_using_string_array = 2131361854;
    /**
     * Title variants for the storehouse demo, one for each way the header shape is built: string
     * array, string or point list.
     */
    public static final int ptr_demo_storehouse_header_using_string_array_in_title = 2131361855;
    public static final int ptr_demo_storehouse_header_using_string_in_title = 2131361857;
    public static final int ptr_demo_storehouse_header_using_point_list = 2131361858;
    public static final int ptr_demo_block_storehouse_header_using_string = 2131361856;
    public static final int ptr_demo_material_style = 2131361859;
    public static final int ptr_demo_rentals_style = 2131361860;
    public static final int ptr_demo_placeholder = 2131361861;
    public static final int ptr_demo_material_style_pin_content = 2131361862;
    public static final int ptr_demo_enable_next_ptr_at_once = 2131361863;
    public static final int app_name = 2131361837;
    public static final int action_settings = 2131361822;
    public static final int hello_world = 2131361823;
}
