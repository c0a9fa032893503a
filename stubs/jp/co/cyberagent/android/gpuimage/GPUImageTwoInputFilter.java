// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * A two-input filter: a second image (a texture) is laid over the first, by default by the
 * texture's own alpha.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {

    public static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "attribute vec4 inputTextureCoordinate2;\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 textureCoordinate2;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "    textureCoordinate2 = inputTextureCoordinate2.xy;\n"
            + "}\n";

    private static final String OVERLAY_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "void main() {\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 top = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    gl_FragColor = vec4(mix(base.rgb, top.rgb, top.a), base.a);\n"
            + "}\n";

    private Bitmap bitmap;

    public GPUImageTwoInputFilter() {
        this(OVERLAY_SHADER);
    }

    public GPUImageTwoInputFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
    }

    /** The texture read as inputImageTexture2. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
