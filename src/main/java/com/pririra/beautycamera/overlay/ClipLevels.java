package com.pririra.beautycamera.overlay;

public class ClipLevels {

    /**
     * The part of each side an image clip level insets. Levels 1 to 3 map to 0.025 steps (3 gives
     * 0.075); any other level, including 0 and negatives, gives 0.
     */
    public static float toInsetRatio(int level) {
        float ratio = 0.0f;
        switch (level) {
            case 1:
                ratio = 0.025f;
                break;
            case 2:
                ratio = 0.050f;
                break;
            case 3:
                ratio = 0.075f;
                break;
        }

        return ratio;
    }

}
