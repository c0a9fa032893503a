/*
 * Parcelable factory that CropProperties.CREATOR points to for rebuilding crop objects from a
 * Parcel.
 */
package com.pririra.beautycamera.beautify.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for CropProperties.
 */
final class CropPropertiesCreator implements Parcelable.Creator<CropProperties> {

    @Override
    public CropProperties createFromParcel(Parcel source) {
        CropProperties entity = new CropProperties();
        // Overwrites the new instance's defaults with the width, height and rectangle read from
        // the parcel.
        entity.readFromParcel(source);
        return entity;
    }

    @Override
    public CropProperties[] newArray(int size) {
        return new CropProperties[size];
    }

}
