// Stand-in for support RenderScript: a Gaussian blur in plain Java, input Allocation to output Allocation of the same size.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /** Blur radius in pixels, 0 < radius <= 25. */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** Blurs the input into out: a horizontal then a vertical pass with a Gaussian kernel, edges clamped. */
    public void forEach(Allocation out) {
        int w = input.width;
        int h = input.height;
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        int[] kernel = new int[2 * r + 1];
        double[] weights = new double[kernel.length];
        double sum = 0;
        for (int i = -r; i <= r; i++) {
            weights[i + r] = Math.exp(-(i * i) / (2.0 * sigma * sigma));
            sum += weights[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] = (int) Math.round(weights[i] / sum * 65536);
        }
        int[] temp = new int[w * h];
        pass(input.pixels, temp, w, h, kernel, r, 1, w);
        pass(temp, out.pixels, h, w, kernel, r, w, 1);
    }

    /** Blurs each of `lines` lines of `length` pixels; step moves along a line, lineStep to the next line. */
    private static void pass(int[] src, int[] dst, int length, int lines, int[] kernel, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    int p = src[base + Math.max(0, Math.min(length - 1, i + k)) * step];
                    int weight = kernel[k + r];
                    a += (long) (p >>> 24) * weight;
                    red += (long) ((p >> 16) & 0xFF) * weight;
                    g += (long) ((p >> 8) & 0xFF) * weight;
                    b += (long) (p & 0xFF) * weight;
                }
                dst[base + i * step] = (clamp(a) << 24) | (clamp(red) << 16) | (clamp(g) << 8) | clamp(b);
            }
        }
    }

    private static int clamp(long value) {
        return (int) Math.max(0, Math.min(255, (value + 32768) >> 16));
    }
}
