// Stand-in for GPUImage (an OpenGL renderer that cannot draw here; not served): it keeps the values it is given.
package jp.newlib.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    public GPUImageBrightnessFilter(float brightness) {
        value = brightness;
    }

    public void setBrightness(float brightness) {
        value = brightness;
    }
}
