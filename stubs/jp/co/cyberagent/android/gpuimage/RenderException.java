// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
package jp.co.cyberagent.android.gpuimage;

/** Thrown when a render fails. */
public class RenderException extends Exception {

    public RenderException(String message) {
        super(message);
    }
}
