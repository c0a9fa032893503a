// Stand-in for GPUImage, an OpenGL renderer that cannot run here (Robolectric has no OpenGL).
// Nothing is drawn with shaders: images pass through unfiltered at the asked size, and no
// filtered result is ever faked.
package jp.co.cyberagent.android.gpuimage;

/** A filter is a vertex and a fragment shader; the pass-through one leaves the image as it is. */
public class GPUImageFilter {

    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}\n";

    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    /** Kept as a renderer would keep them; nothing compiles them here. */
    private final String vertexShader;
    private final String fragmentShader;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** A renderer calls this once the program is built; with no GL here it is never called. */
    public void onInit() {
    }

    /** The GL program; there is none here. */
    public int getProgram() {
        return 0;
    }

    /** Sets a uniform at the next draw; nothing is drawn here. */
    protected void setFloat(int location, float value) {
    }
}
