package in.srain.cube.views.ptr.demo;

/**
 * Resource IDs for string or integer arrays; each value is a key passed to the resource lookup,
 * not the array itself.
 */
public final class R$array {
    public static final int akta = 2131492864;
    public static final int google_colors = 2131492866;
    public static final int storehouse = 2131492865;
    public static final int cube_photo_pick_options = 2131492867;
}
