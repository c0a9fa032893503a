package com.pririra.beautycamera.camera;

/**
 * Fields are package-private and set directly. No constructor checks any of them.
 */
class CaptureInfo {

	long time;
	int count;
	String label;
	String names[];
}
