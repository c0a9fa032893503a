// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

public class GPUImage {

    private GPUImageFilter filter = new GPUImageFilter();
    Bitmap image;
    private GLSurfaceView surfaceView;
    private Camera camera;
    private OnProcessedListener doneListener;
    OnDrawListener drawListener;

    public GPUImage(Context context) {
    }

    /** The view a real renderer draws the camera preview into. */
    public void setGLSurfaceView(GLSurfaceView view) {
        surfaceView = view;
    }

    /** Listener told after each processed preview frame and each render. */
    public void setOnProcessedListener(OnProcessedListener listener) {
        doneListener = listener;
    }

    /** Listener told before and after a GPUImageView draws. */
    public void setOnDrawListener(OnDrawListener listener) {
        drawListener = listener;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        setImage(bitmap, false);
    }

    /** The image is read at each render, so it is kept whatever recycle says. */
    public void setImage(Bitmap bitmap, boolean recycle) {
        image = bitmap;
    }

    /** Renders the image at its own size into a new bitmap. */
    public Bitmap getBitmapWithFilterApplied() throws RenderException {
        if (image == null) {
            throw new RenderException("No image to render");
        }
        return getBitmapWithFilterApplied(image.getWidth(), image.getHeight());
    }

    /** Renders the image at width x height into a new bitmap, unfiltered. */
    public Bitmap getBitmapWithFilterApplied(int width, int height) throws RenderException {
        if (image == null || image.isRecycled()) {
            throw new RenderException("No image to render");
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(image, null, new Rect(0, 0, width, height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        done();
        return result;
    }

    /** Each preview frame is reported processed; none is drawn. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        this.camera = camera;
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera frameCamera) {
                done();
            }
        });
    }

    /** Stops taking camera preview frames; safe to call again. */
    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera = null;
        }
    }

    /** Clears the image and lets go of the camera. */
    public void deleteImage() {
        releaseCamera();
        image = null;
    }

    private void done() {
        if (doneListener != null) {
            doneListener.onProcessed();
        }
    }
}
