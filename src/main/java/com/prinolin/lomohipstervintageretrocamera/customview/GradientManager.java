/*
 * Builds shaders over a fixed box size. The linear gradient runs diagonally from the top-left to
 * the bottom-right corner, and the radial one spreads from the centre. Each uses two to four
 * random colours and repeats mirrored beyond its ends.
 */
package com.prinolin.lomohipstervintageretrocamera.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Random;

/** Gradients in random colours over a box of the given size. */
public class GradientManager {
    private final Point size;
    private final Random random = new Random();

    public GradientManager(Context context, Point size) {
        this.size = size;
    }

    public Shader getRandomLinearGradient() {
        return new LinearGradient(0, 0, size.x, size.y, randomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomRadialGradient() {
        // The radius is half the longer side, kept at least 1 so a zero size still gives a valid
        // radius.
        float radius = Math.max(1, Math.max(size.x, size.y) / 2f);
        return new RadialGradient(size.x / 2f, size.y / 2f, radius, randomColors(), null, Shader.TileMode.MIRROR);
    }

    private int[] randomColors() {
        int[] colors = new int[2 + random.nextInt(3)];
        for (int i = 0; i < colors.length; i++)
            colors[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        return colors;
    }
}
