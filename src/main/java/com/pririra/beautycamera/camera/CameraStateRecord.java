/*
 * Plain record of a time, camera id, device string and stack array.
 */
package com.pririra.beautycamera.camera;

class CameraStateRecord {

	long time;
	int cameraId;
	String device;
	String stack[];
}
