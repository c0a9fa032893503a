/*
 * Chooses the layoutPreview scale: FitToParent keeps the preview inside the display, and NoBlank
 * covers it.
 */
package com.pririra.beautycamera.camera;

public enum PreviewFitMode {
	FitToParent,
	NoBlank;
}
