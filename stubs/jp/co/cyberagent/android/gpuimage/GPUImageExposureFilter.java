// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
package jp.co.cyberagent.android.gpuimage;

/** Brightens or darkens by 2 to the power of the exposure. */
public class GPUImageExposureFilter extends GPUImageFilter {

    private float exposure;

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }
}
