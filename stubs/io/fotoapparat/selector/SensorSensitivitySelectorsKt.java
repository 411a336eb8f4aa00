// Stand-in for Fotoapparat's sensor sensitivity selectors, written for this project's callers: a
// preference named in words.
package io.fotoapparat.selector;

public final class SensorSensitivitySelectorsKt {

    private SensorSensitivitySelectorsKt() {
    }

    public static String highestSensorSensitivity() {
        return "highest sensitivity";
    }
}
