package com.dralavia.rate;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

/**
 * Names resources as android.resource URIs, which ContentResolver can open.
 */
public class ResourceUtils {

    /** android.resource://package/type/name of the resource, or null for an unknown id. */
    public static String getResourcePath(Context context, int id) {
        try {
            Resources res = context.getResources();
            return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + res.getResourcePackageName(id) + "/"
                    + res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static Uri getResourceUri(Context context, int id) {
        String path = getResourcePath(context, id);
        return path != null ? Uri.parse(path) : null;
    }
}
