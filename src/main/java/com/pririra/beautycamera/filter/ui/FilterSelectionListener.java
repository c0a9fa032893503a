/*
 * Callback for FilterListLayout: it receives the item chosen by a tap, and while isInteracting
 * returns true taps are ignored.
 */
package com.pririra.beautycamera.filter.ui;

import com.pririra.beautycamera.filter.model.FilterItem;

public interface FilterSelectionListener {
    void onFilterSelected(FilterItem item);

    boolean isInteracting();
}
