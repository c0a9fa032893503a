/*
 * Rebuilds CameraProperties from a Parcel by reading the fields in the exact order writeToParcel
 * wrote them. It also creates typed arrays for Parcel array support.
 */
package com.pririra.beautycamera.camera.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pririra.beautycamera.camera.CameraFacing;

final class CameraPropertiesCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel p) {
        return readFromParcel(p);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    /**
     * Reordering a read here or a write in writeToParcel shifts every later value, so both must
     * change together. A flag byte other than 1 reads as false.
     */
    public CameraProperties readFromParcel(Parcel p) {
        CameraProperties properties = new CameraProperties();
        properties.darkCorner = p.readByte() == 0x01;
        properties.smooth = p.readByte() == 0x01;
        properties.filterIndex = p.readByte();

        properties.flashMode = p.readInt();
        properties.zoomLevel = p.readInt();
        properties.exposure = p.readFloat();

        // facing travels as CameraFacing.getValue() and is mapped back here.
        properties.facing = CameraFacing.fromValue(p.readInt());

        properties.countDownSeconds = p.readInt();
        return properties;
    }

    public CameraProperties[] createArray(int size) {
        return new CameraProperties[size];
    }
}
