package in.srain.cube.views.ptr.demo;

public final class R {
}
