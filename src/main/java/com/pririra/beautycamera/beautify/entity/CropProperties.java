/*
 * Describes a crop as a target width and height plus a rectangle, and carries it through a Parcel.
 * CREATOR rebuilds instances with the no-argument constructor and readFromParcel, which reads the
 * fields in the order writeToParcel wrote them.
 */
package com.pririra.beautycamera.beautify.entity;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class CropProperties extends EffectBase implements Parcelable {

	public static final Parcelable.Creator<CropProperties> CREATOR = new CropPropertiesCreator();

	/**
	 * Width and height stay -1 unless set by the two-argument constructor or a setter.
	 */
	private int width = -1;

    private int height = -1;

    /**
     * Starts as an empty rectangle, so a fresh object reports no crop.
     */
    private RectF cropRect = new RectF();

    public CropProperties() {}

    public CropProperties(int targetWidth, int targetHeight) {
    	this.width = targetWidth;
    	this.height = targetHeight;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public void setCropRect(RectF cropRect) {
        this.cropRect = cropRect;
    }

    @Override
    public boolean equals(Object obj) {
    	if (this == obj || (obj != null && obj instanceof CropProperties)) {
    		boolean isEqual = true;
    		// Equal when width, height and the rectangle's four edges match, or when both
    		// rectangles are null.
    		isEqual &= this.width == ((CropProperties)obj).getWidth() && this.height == ((CropProperties)obj).getHeight();
    		RectF otherRect = ((CropProperties) obj).cropRect;
    		isEqual &= (this.cropRect != null && this.cropRect.equals(otherRect)) || (this.cropRect == null && otherRect == null);
    		return isEqual;
    	}
    	return false;
    }
    
    public boolean hasCrop() {
        // A rectangle with left >= right or top >= bottom is empty: (0,0,0,0) gives false, and
        // (10,10,100,50) gives true.
        if (this.cropRect == null || this.cropRect.isEmpty()) {
            return false;
        }
        return true;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel layout is width, height, then the rectangle; readFromParcel reads them back in
		// the same order. A null rectangle is written as an empty one, which is no crop either.
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		if (this.cropRect != null) {
			this.cropRect.writeToParcel(dest, flags);
		} else {
			new RectF().writeToParcel(dest, flags);
		}
	}
	
	public void readFromParcel(Parcel in) {
		this.width = in.readInt();
		this.height = in.readInt();
		// Fills the rectangle already held rather than creating one, so cropRect must not be null
		// here.
		this.cropRect.readFromParcel(in);
	}
}
