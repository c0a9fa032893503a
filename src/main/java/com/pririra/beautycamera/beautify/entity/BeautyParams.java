/*
 * Groups one instance of each effect parameter object with an int naming the active effect. The
 * constructor builds all eight objects once. The fields are final and each getter returns the held
 * instance, so callers change settings by mutating what they get back, and every holder of this
 * object sees the change.
 */
package com.pririra.beautycamera.beautify.entity;

public class BeautyParams {

    /**
     * Starts at 0, the int default; the setter stores any value unchecked.
     */
    private int activeEffect;

    private final ColorParams colorParams;

    private final StrengthParams strengthParams;

    private final FilterParams filterParams;

    private final FlareParams flareParams;

    private final StateParams stateParams;

    private final CropProperties cropProperties;

    private final IntensityParams intensityParams;

    private final LevelParams levelParams;

    public BeautyParams() {
        colorParams = new ColorParams();
        strengthParams = new StrengthParams();
        filterParams = new FilterParams();
        flareParams = new FlareParams();
        stateParams = new StateParams();
        cropProperties = new CropProperties();
        intensityParams = new IntensityParams();
        levelParams = new LevelParams();
    }

    public int getActiveEffect() {
        return activeEffect;
    }

    public void setActiveEffect(int activeEffect) {
        this.activeEffect = activeEffect;
    }

    public ColorParams getColorParams() {
        return colorParams;
    }

    public StrengthParams getStrengthParams() {
        return strengthParams;
    }

    public FilterParams getFilterParams() {
        return filterParams;
    }

    public FlareParams getFlareParams() {
        return flareParams;
    }

    public StateParams getStateParams() {
        return stateParams;
    }

    /**
     * Returns the cropProperties field, although the getter name differs from the field name.
     */
    public CropProperties getCropParams() {
        return cropProperties;
    }

    public IntensityParams getIntensityParams() {
        return intensityParams;
    }

    public LevelParams getLevelParams() {
        return levelParams;
    }
}
