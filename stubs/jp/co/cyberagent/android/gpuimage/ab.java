// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
// ab is the name ProGuard gave to the listener told when a frame or render has been processed.
package jp.co.cyberagent.android.gpuimage;

public interface ab {
    void a();
}
