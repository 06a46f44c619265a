package in.srain.cube.views.ptr.demo;

/**
 * Dimension resource IDs, resolved to pixels at runtime through the resources.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131165262;
    public static final int activity_vertical_margin = 2131165263;

    /**
     * Pass this ID to a pixel lookup before using it as a size; the raw int is not a length.
     */
    public static final int cube_mints_header_height = 2131165261;
    public static final int cube_mints_content_view_padding = 2131165264;
}
