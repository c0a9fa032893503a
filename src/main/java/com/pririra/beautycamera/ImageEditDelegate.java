package com.pririra.beautycamera;

/**
 * Forwards toggle state to the bottom views' visibility.
 */
class ImageEditDelegate implements ToggleChangeListener {
  final ImageEditActivity activity;

  ImageEditDelegate(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(boolean isBusy, boolean isEnable) {
    activity.setBottomViewsVisibility(isBusy, isEnable);
  }
}
