/*
 * Callback that receives the position of the clicked popup menu row.
 */
package com.pririra.beautycamera;

public interface OnPopupItemSelectedListener {
  public void onItemSelected(int position);
}
