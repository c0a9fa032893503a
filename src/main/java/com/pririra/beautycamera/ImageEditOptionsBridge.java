/*
 * Carries text style changes from the style controls into the activity: each change is stored in
 * textStyle and, except for the blend mode, also applied to textLayerView.
 */
package com.pririra.beautycamera;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Layout;

import com.pririra.beautycamera.fragments.TextStyleListener;

class ImageEditOptionsBridge implements TextStyleListener {
  final ImageEditActivity activity;

  ImageEditOptionsBridge(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onColorChanged(int color) {
    activity.textStyle.setColor(color);
    activity.textLayerView.setColor(color);
  }

  @Override
  public void onModeChanged(PorterDuff.Mode mode) {
    activity.textStyle.setBlendMode(mode);
  }

  @Override
  public void onAlignmentChanged(Layout.Alignment alignment) {
    activity.textStyle.setAlignment(alignment);
    activity.textLayerView.setAlignment(alignment);
  }

  @Override
  public void onFontChanged(String fontName) {
    if (activity.editText != null) {
      // fontName is used as an asset path; when editText exists, a name with no matching asset
      // throws here before textStyle or the layer is changed.
      Typeface font = Typeface.createFromAsset(activity.getAssets(), fontName);
      activity.editText.setTypeface(font);
    }
    activity.textStyle.setFontName(fontName);
    activity.textLayerView.setFont(fontName);
  }
}
