/*
 * Blends each pixel toward the average of itself and the four samples d away, up, down, left and
 * right. The blend weight is written into the shader source when the filter is built, so a new
 * level needs a new filter.
 */
package com.pririra.beautycamera.effect;

import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Skin smoothing: each pixel is mixed with the mean of it and its four neighbours. The level
 * goes from 1 (light) to 5 (full).
 */
public class ToneFilter extends GPUImageFilter {

    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const highp float d = 0.003;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    mediump vec3 sum = color.rgb;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + vec2(d, 0.0)).rgb;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - vec2(d, 0.0)).rgb;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + vec2(0.0, d)).rgb;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - vec2(0.0, d)).rgb;\n"
            + "    gl_FragColor = vec4(mix(color.rgb, sum / 5.0, %f), color.a);\n"
            + "}\n";

    public ToneFilter(int level) {
        // Level 5 gives the weight 1.0, which is the average alone, and level 1 gives 0.2.
        // Locale.US keeps the decimal point a dot, as GLSL needs.
        super(NO_FILTER_VERTEX_SHADER, String.format(Locale.US, SHADER, level / 5f));
    }
}
