/*
 * Multiplies each pixel's RGB by 2 to the power of a uniform exposure, leaving alpha as it is. An
 * exposure of 0 keeps the brightness and 1 doubles it, whereas in the named filters 1 is the value
 * that keeps it. The exposure may be set before the program exists, because onInit looks up the
 * uniform and then applies the stored value again.
 */
package com.pririra.beautycamera.effect;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Brightens or darkens by 2 to the power of the exposure, which can change from frame to frame.
 */
public class ExposureFilter extends GPUImageFilter {

    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float exposure;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(color.rgb * pow(2.0, exposure), color.a);\n"
            + "}\n";

    private int exposureLocation;
    private float exposure;

    public ExposureFilter() {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        exposureLocation = GLES20.glGetUniformLocation(getProgram(), "exposure");
        // Applies again a value set before init, when the uniform location was not yet known.
        setExposure(exposure);
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
        setFloat(exposureLocation, exposure);
    }
}
