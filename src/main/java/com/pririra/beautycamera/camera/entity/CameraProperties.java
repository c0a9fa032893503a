package com.pririra.beautycamera.camera.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pririra.beautycamera.camera.CameraFacing;

public class CameraProperties implements Parcelable {
    boolean autoFocus = false;
    boolean shutterSound = true;
    byte quality = 0;

    int flashMode = 3;
    int zoomLevel = 4;
    float exposure = 0;
    int orientation = 0;
    CameraFacing ratio = CameraFacing.UNKNOWN;

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public boolean isShutterSound() {
        return shutterSound;
    }

    public void setShutterSound(boolean shutterSound) {
        this.shutterSound = shutterSound;
    }

    public byte getQuality() {
        return quality;
    }

    public void setQuality(byte quality) {
        this.quality = quality;
    }

    public float getExposure() {
        return exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    public CameraFacing getRatio() {
        return ratio;
    }

    public void setRatio(CameraFacing ratio) {
        this.ratio = ratio;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match CameraPropertiesCreator.readFromParcel: three bytes, two ints, a
     * float, ratio as its int value, then orientation.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as 0x01 or 0x00, and the reader treats only 0x01 as true.
        dest.writeByte(autoFocus ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(shutterSound ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(quality);

        dest.writeInt(flashMode);
        dest.writeInt(zoomLevel);
        dest.writeFloat(exposure);
        dest.writeInt(ratio.getValue());
        dest.writeInt(orientation);
    }

    /**
     * Android looks this field up by name to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<CameraProperties> CREATOR = new CameraPropertiesCreator();
}
