// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
// a_2 is the name ProGuard gave to GPUImage (GPUImage.java gives it its real member names).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

public class a_2 {

    private m filter = new GPUImageFilter();
    Bitmap image;
    private GLSurfaceView surfaceView;
    private Camera camera;
    private ab doneListener;
    ac drawListener;

    public a_2(Context context) {
    }

    /** setGLSurfaceView: the view a real renderer draws the camera preview into. */
    public void a(GLSurfaceView view) {
        surfaceView = view;
    }

    /** Listener told after each processed preview frame and each render. */
    public void a(ab listener) {
        doneListener = listener;
    }

    /** Listener told before and after a GPUImageView draws. */
    public void a(ac listener) {
        drawListener = listener;
    }

    /** setFilter. */
    public void a(m filter) {
        this.filter = filter;
    }

    /** setImage; the image is read at each render, so it is kept whatever recycle says. */
    public void a(Bitmap bitmap, boolean recycle) {
        image = bitmap;
    }

    /** Renders the image at width x height into a new bitmap, unfiltered. */
    public Bitmap a(int width, int height) throws k {
        if (image == null || image.isRecycled()) {
            throw new k("No image to render");
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(image, null, new Rect(0, 0, width, height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        done();
        return result;
    }

    /** setUpCamera: each preview frame is reported processed; none is drawn. */
    public void a(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        this.camera = camera;
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera frameCamera) {
                done();
            }
        });
    }

    /** Stops taking camera preview frames; safe to call again. */
    public void b() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera = null;
        }
    }

    /** Clears the image and lets go of the camera. */
    public void d() {
        b();
        image = null;
    }

    private void done() {
        if (doneListener != null) {
            doneListener.a();
        }
    }
}
