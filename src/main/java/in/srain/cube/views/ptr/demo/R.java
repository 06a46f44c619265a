package in.srain.cube.views.ptr.demo;

public final class R {
    /**
     * Resource IDs for string or integer arrays; each value is a key passed to the resource lookup,
     * not the array itself.
     */
    public static final class array {
        public static final int akta = 2131492864;
        public static final int google_colors = 2131492866;
        public static final int storehouse = 2131492865;
        public static final int cube_photo_pick_options = 2131492867;
    }

    /**
     * Attribute IDs used in layout XML; the values here must match the entries of the arrays in
     * R.styleable, which hold these same numbers.
     */
    public static final class attr {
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
         * R.styleable.PtrFrameLayout, so renumbering one here without the array breaks attribute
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

    /**
     * Color resource IDs; each value is a key for the color, not the color itself.
     */
    public static final class color {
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

    /**
     * Dimension resource IDs, resolved to pixels at runtime through the resources.
     */
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165262;
        public static final int activity_vertical_margin = 2131165263;

        /**
         * Pass this ID to a pixel lookup before using it as a size; the raw int is not a length.
         */
        public static final int cube_mints_header_height = 2131165261;
        public static final int cube_mints_content_view_padding = 2131165264;
    }

    /**
     * Drawable resource IDs.
     */
    public static final class drawable {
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

    /**
     * View IDs looked up with findViewById; each must be unique within the view tree it is searched
     * in, or the lookup may return the wrong view.
     */
    public static final class id {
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

    /**
     * Layout resource IDs passed to inflate or setContentView.
     */
    public static final class layout {
        /**
         * Default header inflated by the classic pull-to-refresh header; the ptr_classic_header IDs in
         * R.id must exist inside it.
         */
        public static final int cube_ptr_classic_default_header = 2130903091;
        public static final int cube_views_load_more_default_footer = 2130903093;
        public static final int cube_ptr_simple_loading = 2130903092;
        public static final int fragment_classic_header_with_textview = 2130903103;
        public static final int fragment_classic_header_with_viewgroup = 2130903104;
        public static final int fragment_classic_header_with_scroll_view = 2130903102;
        public static final int fragment_classic_header_with_webview = 2130903105;
        public static final int fragment_classic_header_with_list_view = 2130903100;
        public static final int fragment_classic_header_with_gridview = 2130903099;
        public static final int fragment_classic_header_with_list_view_and_empty_view = 2130903101;
        /**
         * The misspelt names are the real layout file names and must be kept as written.
         */
        public static final int fragmengt_ptr_home = 2130903098;
        public static final int cube_material_dialog = 2130903084;
        public static final int cube_mints_update_notify = 2130903090;
        public static final int cube_mints_base_header_bar_title = 2130903088;
        public static final int cube_mints_base_fragment_block_menu = 2130903087;
        public static final int cube_mints_base_block_menu_item = 2130903085;
        public static final int cube_mints_base_content_frame_with_title_header = 2130903086;
        public static final int list_view_item = 2130903131;
        public static final int activity_view_pager = 2130903083;
        public static final int view_pager_indicator_item = 2130903162;
        public static final int view_pager_fragment_list_view_header = 2130903161;
        public static final int with_grid_view_item_image_list_grid = 2130903164;
        public static final int with_long_press_list_view_item = 2130903165;
        public static final int fragment_with_long_press = 2130903113;
        public static final int fragment_view_pager = 2130903112;
        public static final int fragment_storehouse_header = 2130903111;
        public static final int activity_main = 2130903078;
        public static final int cube_mints_base_list_menu_item = 2130903089;
        /**
         * Same here: the spelling must match the layout file.
         */
        public static final int fragment_materail_style = 2130903108;
    }

    /**
     * String resource IDs, resolved to localized text at runtime.
     */
    public static final class string {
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

    /**
     * Style resource IDs applied as themes or view styles.
     */
    public static final class style {
        public static final int AppTheme = 2131427626;
        /**
         * Themes that remove the title bar, the window background or the window animation.
         */
        public static final int CubeTheme_NoBackground = 2131427624;
        public static final int CubeTheme_NoTitleFullScreen = 2131427623;
        public static final int CubeTheme_NoWindowAniAndNoTitle = 2131427622;
        public static final int cube_material_dialog_content = 2131427625;
    }

    /**
     * Styleable arrays list attribute IDs from R.attr in a fixed order, and each _name constant is the
     * index of that attribute in its array.
     */
    public static final class styleable {
        /**
         * For example, DotView_dot_selected_color = 3 picks 2130772193, which is
         * R.attr.dot_selected_color.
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
         * The misspelt "conent" in the attribute name must match R.attr as it stands.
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
}
