// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows its image unfiltered; the GPUImage's draw listener hears each draw. */
public class GPUImageView extends ImageView {

    private final GPUImage gpuImage;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void requestRender() {
        invalidate();
    }

    /** There is no GL thread to resume. */
    public void onResume() {
    }

    /** There is no GL thread to pause. */
    public void onPause() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        OnDrawListener listener = gpuImage.drawListener;
        if (listener != null) {
            listener.onPreDraw();
        }
        super.onDraw(canvas);
        if (listener != null) {
            listener.onPostDraw();
        }
    }
}
