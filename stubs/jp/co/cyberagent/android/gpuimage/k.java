// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
// k is the name ProGuard gave to the exception a render throws when it fails.
package jp.co.cyberagent.android.gpuimage;

public class k extends Exception {

    public k(String message) {
        super(message);
    }
}
