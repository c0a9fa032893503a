/*
 * Holds the camera settings (dark-corner flag, smoothing, filter index, flash mode, zoom level,
 * exposure, countdown and facing) and writes them into an Android Parcel. CameraPropertiesCreator
 * rebuilds them by assigning the package-private fields directly, reading them in the same order
 * they were written.
 */
package com.pririra.beautycamera.camera.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pririra.beautycamera.camera.CameraFacing;

public class CameraProperties implements Parcelable {
    /**
     * Fields are package-private so CameraPropertiesCreator can assign them while unparceling. In
     * this class, flashMode and zoomLevel change only through that path.
     */
    boolean darkCorner = false;
    boolean smooth = true;
    byte filterIndex = 0;

    int flashMode = 3;
    int zoomLevel = 4;
    float exposure = 0;
    int countDownSeconds = 0;
    CameraFacing facing = CameraFacing.UNKNOWN;

    public boolean isDarkCorner() {
        return darkCorner;
    }

    public void setDarkCorner(boolean darkCorner) {
        this.darkCorner = darkCorner;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public byte getFilterIndex() {
        return filterIndex;
    }

    public void setFilterIndex(byte filterIndex) {
        this.filterIndex = filterIndex;
    }

    public float getExposure() {
        return exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public void setFacing(CameraFacing facing) {
        this.facing = facing;
    }

    public int getCountDownSeconds() {
        return countDownSeconds;
    }

    public void setCountDownSeconds(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Field order must match CameraPropertiesCreator.readFromParcel: three bytes, two ints, a
     * float, facing as its int value, then the countdown seconds.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the reader treats
        // only 1 as true.
        dest.writeByte(darkCorner ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(smooth ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(filterIndex);

        dest.writeInt(flashMode);
        dest.writeInt(zoomLevel);
        dest.writeFloat(exposure);
        dest.writeInt(facing.getValue());
        dest.writeInt(countDownSeconds);
    }

    /**
     * Android looks up this field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<CameraProperties> CREATOR = new CameraPropertiesCreator();
}
