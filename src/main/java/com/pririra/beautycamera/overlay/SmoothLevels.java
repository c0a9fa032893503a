package com.pririra.beautycamera.overlay;

public class SmoothLevels {

    /**
     * Levels 1 to 3 map to 0.025 steps (3 gives 0.075); any other level, including 0 and
     * negatives, gives 0.
     */
    public static float toStrength(int levels) {
        float strength = 0.0f;
        switch (levels) {
            case 1:
                strength = 0.025f;
                break;
            case 2:
                strength = 0.050f;
                break;
            case 3:
                strength = 0.075f;
                break;
        }

        return strength;
    }

}
