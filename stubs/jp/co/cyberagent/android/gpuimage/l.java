// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
// l is the name ProGuard gave to the exposure filter.
package jp.co.cyberagent.android.gpuimage;

public class l extends GPUImageFilter {

    private float exposure;

    /** setExposure. */
    public void a(float exposure) {
        this.exposure = exposure;
    }
}
