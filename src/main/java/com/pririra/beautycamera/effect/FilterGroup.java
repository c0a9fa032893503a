package com.pririra.beautycamera.effect;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * A filter made of a list of filters, applied in list order.
 */
public class FilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters;

    public FilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }
}
