// Stand-in for GPUImage (an OpenGL renderer that cannot draw here; not served): it keeps the values it is given.
package jp.newlib.gpuimage;

public class GPUImageFilter {
    /** The filter's one setting (brightness, contrast, intensity...), as last set. */
    protected float value;

    public float getValue() {
        return value;
    }
}
