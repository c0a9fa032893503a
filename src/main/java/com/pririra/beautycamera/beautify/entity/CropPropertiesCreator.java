package com.pririra.beautycamera.beautify.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for CropProperties; both overridden methods pass the work to the helpers
 * below.
 */
final class CropPropertiesCreator implements Parcelable.Creator<CropProperties> {

	public CropProperties createProperties(Parcel source) {
        // A new instance already holds an empty, non-null rectangle, which readFromParcel fills in
        // place.
        CropProperties entity = new CropProperties();
        entity.readFromParcel(source);
        return entity;
    }

    public CropProperties[] newPropertiesArray(int size) {
        return new CropProperties[size];
    }

    @Override
    public CropProperties createFromParcel(Parcel source) {
        return createProperties(source);
    }

    @Override
    public CropProperties[] newArray(int size) {
        return newPropertiesArray(size);
    }

}
