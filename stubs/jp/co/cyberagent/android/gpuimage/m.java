// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
// m is the name ProGuard gave to GPUImageFilter; GPUImageFilter extends it so that filters pass
// between the two names.
package jp.co.cyberagent.android.gpuimage;

public abstract class m {
}
