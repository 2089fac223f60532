/*
 * Stand-in for an SDK initialiser that MyApplication calls as Initializer.init(context); no served
 * library could be identified as the one it names (not androidx.startup, whose Initializer has no
 * static init), so it starts nothing.
 */
package io.neun;

import android.content.Context;

public final class Initializer {

    private Initializer() {
    }

    public static void init(Context context) {
    }
}
