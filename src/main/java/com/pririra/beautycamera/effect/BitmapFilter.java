package com.pririra.beautycamera.effect;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Lays a texture over the image with a screen blend, so its light parts brighten the picture and
 * its dark parts leave it as it is.
 */
public class BitmapFilter extends GPUImageTwoInputFilter {

    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "void main() {\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 top = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    gl_FragColor = vec4(1.0 - (1.0 - base.rgb) * (1.0 - top.rgb), base.a);\n"
            + "}\n";

    public BitmapFilter() {
        super(SHADER);
    }
}
