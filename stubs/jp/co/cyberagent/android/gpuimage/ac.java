// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
// ac is the name ProGuard gave to the listener told before (a) and after (b) a view draws.
package jp.co.cyberagent.android.gpuimage;

public interface ac {
    void a();

    void b();
}
