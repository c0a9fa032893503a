// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
package jp.co.cyberagent.android.gpuimage;

/** Told before and after a GPUImageView draws. */
public interface OnDrawListener {
    void onPreDraw();

    void onPostDraw();
}
