// Stand-in for GPUImage (an OpenGL renderer that cannot draw here; not served): it keeps the values it is given.
package jp.newlib.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    public GPUImageContrastFilter(float contrast) {
        value = contrast;
    }

    public void setContrast(float contrast) {
        value = contrast;
    }
}
