/*
 * Turns a bracketed, comma-separated list of floats back into an array, and asks the media scanner
 * to index a saved image given either its Uri or its file path.
 */
package com.pririra.beautycamera.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class MatrixParser {

    /**
     * Reads an array written by Arrays.toString(float[]), e.g. "[1.0, 0.0, 2.5]".
     */
    public static float[] parse(String text) {
        String body = text.trim();
        // Drops the first and last characters, the brackets; "[]" leaves an empty body and so an
        // empty array.
        body = body.substring(1, body.length() - 1).trim();
        if (body.isEmpty()) {
            return new float[0];
        }
        // "[1.0, 2.5]" splits into "1.0" and " 2.5", which are trimmed before parsing.
        String[] parts = body.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        return values;
    }

    /** Asks the media scanner to add a saved image to the gallery. */
    public static void notifyMediaScanner(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    public static void notifyMediaScanner(Context context, String path) {
        // The path becomes a file Uri, so both overloads send the same broadcast.
        notifyMediaScanner(context, Uri.fromFile(new File(path)));
    }
}
