// Stand-in for GPUImage (an OpenGL renderer that cannot draw here; not served): it keeps the values it is given.
package jp.newlib.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    public void setBlurSize(float blurSize) {
        value = blurSize;
    }
}
