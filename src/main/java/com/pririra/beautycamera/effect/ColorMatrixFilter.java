package com.pririra.beautycamera.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pririra.beautycamera.R;

import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Base of the named filters. Each pixel goes through a 3x3 colour matrix (rows give red, green and
 * blue), a hue rotation in degrees and an exposure from 0 to 2, where 1 keeps the brightness, 0
 * halves it and 2 doubles it. With a shade above 0, the dark-corner texture, decoded at size x
 * size, is laid over the result at that strength.
 */
class ColorMatrixFilter extends GPUImageTwoInputFilter {

    static final float[] SEPIA = { 0.393f, 0.769f, 0.189f,
            0.349f, 0.686f, 0.168f,
            0.272f, 0.534f, 0.131f };

    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "const mediump mat3 colorMatrix = mat3(%s);\n"
            + "const mediump float angle = %f;\n"
            + "const mediump vec3 axis = vec3(0.57735);\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    mediump vec3 rgb = color.rgb * colorMatrix;\n"
            + "    rgb = rgb * cos(angle) + cross(axis, rgb) * sin(angle)\n"
            + "            + axis * dot(axis, rgb) * (1.0 - cos(angle));\n"
            + "    rgb = rgb * %f;\n"
            + "    lowp vec4 corner = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    rgb = mix(rgb, corner.rgb, corner.a * %f);\n"
            + "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);\n"
            + "}\n";

    ColorMatrixFilter(Context context, int size, float shade, float[] matrix, float rotation,
            float exposure) {
        // color.rgb * colorMatrix multiplies by the transpose, so the row-major values are
        // passed in order.
        super(String.format(Locale.US, SHADER, join(matrix), Math.toRadians(rotation),
                Math.pow(2, exposure - 1), shade));
        if (shade > 0) {
            Bitmap corner = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.dark_corner);
            setBitmap(Bitmap.createScaledBitmap(corner, size, size, true));
        }
    }

    /** Saturation: 0 gives grey, 1 keeps the colours and above 1 makes them stronger. */
    static float[] saturation(float s) {
        float r = 0.299f * (1 - s);
        float g = 0.587f * (1 - s);
        float b = 0.114f * (1 - s);
        return new float[] { r + s, g, b, r, g + s, b, r, g, b + s };
    }

    /** Scales red, green and blue. */
    static float[] tint(float r, float g, float b) {
        return new float[] { r, 0, 0, 0, g, 0, 0, 0, b };
    }

    private static String join(float[] matrix) {
        StringBuilder values = new StringBuilder();
        for (float value : matrix) {
            values.append(values.length() == 0 ? "" : ", ")
                    .append(String.format(Locale.US, "%f", value));
        }
        return values.toString();
    }
}
