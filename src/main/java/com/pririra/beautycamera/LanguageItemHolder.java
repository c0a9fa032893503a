/*
 * Caches a language list row's title and detail views, kept in the row's tag.
 */
package com.pririra.beautycamera;

import android.widget.TextView;

class LanguageItemHolder {
  final LanguageMenuAdapter adapter;
  TextView titleView;
  TextView detailView;

  LanguageItemHolder(LanguageMenuAdapter adapter) {
    this.adapter = adapter;
  }
}
