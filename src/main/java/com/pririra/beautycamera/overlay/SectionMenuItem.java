package com.pririra.beautycamera.overlay;

/**
 * A section header of the settings list: only its title shows.
 */
public class SectionMenuItem extends MenuItem {
}
