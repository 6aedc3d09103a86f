// Stand-in for support RenderScript: the context object of the plain-Java blur (Allocation, ScriptIntrinsicBlur); holds nothing.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
