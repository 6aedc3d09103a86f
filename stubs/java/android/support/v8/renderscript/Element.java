// Stand-in for support RenderScript: the pixel format of an Allocation; only 4 x 8-bit (ARGB) pixels exist here.
package android.support.v8.renderscript;

public class Element {
    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
