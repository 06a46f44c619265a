package in.srain.cube.views.ptr.demo;

/**
 * Layout resource IDs passed to inflate or setContentView.
 */
public final class R$layout {
    /**
     * Default header inflated by the classic pull-to-refresh header; the ptr_classic_header IDs in
     * R$id must exist inside it.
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
