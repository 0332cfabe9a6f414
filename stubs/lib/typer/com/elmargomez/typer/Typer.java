// Stand-in for the Typer font helper (com.elmargomez.typer.Typer): a typeface by font file name, from the app's assets or else the system font.
package com.elmargomez.typer;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.Arrays;

public class Typer {
    private final Context context;

    private Typer(Context context) {
        this.context = context;
    }

    public static Typer set(Context context) {
        return new Typer(context);
    }

    /** The font "name" from assets/fonts/ or assets/; a font not shipped gives the system sans-serif face. */
    public Typeface getFont(String name) {
        for (String dir : new String[]{"fonts", ""}) {
            try {
                String[] files = context.getAssets().list(dir);
                if (files != null && Arrays.asList(files).contains(name)) {
                    return Typeface.createFromAsset(context.getAssets(), dir.isEmpty() ? name : dir + "/" + name);
                }
            } catch (IOException ignored) {
            }
        }
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }
}
