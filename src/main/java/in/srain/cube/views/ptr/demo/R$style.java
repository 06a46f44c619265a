package in.srain.cube.views.ptr.demo;

/**
 * Style resource IDs applied as themes or view styles.
 */
public final class R$style {
    public static final int AppTheme = 2131427626;
    /**
     * Themes that remove the title bar, the window background or the window animation.
     */
    public static final int CubeTheme_NoBackground = 2131427624;
    public static final int CubeTheme_NoTitleFullScreen = 2131427623;
    public static final int CubeTheme_NoWindowAniAndNoTitle = 2131427622;
    public static final int cube_material_dialog_content = 2131427625;
}
