package io.neun;

import android.content.SharedPreferences;

import java.text.DecimalFormat;

/**
 * Weather values in the unit chosen in the default preferences ("unit": "°C" or "°F"); stored
 * temperatures are in °C and rain in mm.
 */
public final class UnitConverter {

    public static float convertTemperature(float celsius, SharedPreferences sp) {
        if ("°F".equals(sp.getString("unit", "°C"))) {
            return celsius * 9 / 5 + 32;
        }
        return celsius;
    }

    /** Text appended to the weather description, e.g. " (1.5 mm)"; empty without rain. */
    public static String getRainString(double rainMm, SharedPreferences sp) {
        if (rainMm <= 0) {
            return "";
        }
        return " (" + new DecimalFormat("0.#").format(rainMm) + " mm)";
    }

    private UnitConverter() {
    }
}
