package com.pririra.beautycamera.overlay;

/**
 * A layer that filters the image below it. ItemHolder keeps it right above the image and never
 * hands it touches or toggles it.
 */
public abstract class FilterItem extends BaseItem {
}
