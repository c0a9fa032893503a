// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/** GPUImage under its real name, as some of the code calls it. */
public class GPUImage extends a_2 {

    public GPUImage(Context context) {
        super(context);
    }

    public void setImage(Bitmap bitmap) {
        a(bitmap, false);
    }

    public void setFilter(GPUImageFilter filter) {
        a(filter);
    }

    /** Renders the image at its own size into a new bitmap. */
    public Bitmap getBitmapWithFilterApplied() throws k {
        if (image == null) {
            throw new k("No image to render");
        }
        return a(image.getWidth(), image.getHeight());
    }
}
