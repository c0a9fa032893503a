/*
 * Orders Camera.Size values ascending by width, then height, returning 0 only when both match;
 * findPreviewSize sorts its size list with it. For 1280x720 against 1280x960, the heights decide
 * and it returns -1.
 */
package com.pririra.beautycamera.camera;

import android.hardware.Camera;

import java.util.Comparator;

class SizeComparator implements Comparator
{
	final CameraPreview owner;

	SizeComparator(final CameraPreview owner)
	{
		this.owner = owner;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareSizes((Camera.Size) object1, (Camera.Size) object2);
	}

	public int compareSizes(final Camera.Size size1, final Camera.Size size2)
	{
		if (size1.width > size2.width)
			return 1;
		else if (size1.width < size2.width)
			return -1;
		else if (size1.height > size2.height)
			return 1;
		else if (size1.height < size2.height)
			return -1;
		else
			return 0;
	}

}
