package com.pririra.beautycamera;

/**
 * Forwards the layer view's report to the align lines' visibility.
 */
class AlignLineVisibilitySetter implements AlignLineListener {
  final ImageEditActivity activity;

  AlignLineVisibilitySetter(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(boolean verticalHidden, boolean horizontalHidden) {
    activity.setAlignLinesVisibility(verticalHidden, horizontalHidden);
  }
}
