// Stand-in for the support library's Palette: the bitmap's pixels are
// bucketed by colour (5 bits per channel), and each target picks the most populous bucket in
// its saturation and lightness ranges.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntPredicate;

public final class Palette
{
    /** The swatches the targets picked, in target order, each once. */
    private final List<Swatch> swatches;

    private Palette(List<Swatch> swatches)
    {
        this.swatches = swatches;
    }

    public List<Swatch> getSwatches()
    {
        return Collections.unmodifiableList(swatches);
    }

    static float[] saturationLightness(int rgb)
    {
        float max = Math.max(Color.red(rgb), Math.max(Color.green(rgb), Color.blue(rgb))) / 255f;
        float min = Math.min(Color.red(rgb), Math.min(Color.green(rgb), Color.blue(rgb))) / 255f;
        float l = (max + min) / 2f;
        return new float[] { max == min ? 0f : (max - min) / (1f - Math.abs(2f * l - 1f)), l };
    }

    public static final class Swatch
    {
        public final int rgb;
        public final int population;

        Swatch(int rgb, int population)
        {
            this.rgb = rgb;
            this.population = population;
        }
    }

    public static final class Target
    {
        private final float minSaturation, maxSaturation, minLightness, maxLightness;

        public Target(float minSaturation, float maxSaturation, float minLightness, float maxLightness)
        {
            this.minSaturation = minSaturation;
            this.maxSaturation = maxSaturation;
            this.minLightness = minLightness;
            this.maxLightness = maxLightness;
        }

        boolean accepts(int rgb)
        {
            float[] sl = saturationLightness(rgb);
            return sl[0] >= minSaturation && sl[0] <= maxSaturation && sl[1] >= minLightness && sl[1] <= maxLightness;
        }
    }

    public static final class Builder
    {
        /** Colour filters; by default near-black and near-white colours are left out. */
        private final List<IntPredicate> filters = new ArrayList<>();
        private final List<Target> targets = new ArrayList<>();
        private final Bitmap bitmap;

        public Builder(Bitmap bitmap)
        {
            this.bitmap = bitmap;
            filters.add(rgb -> Math.abs(saturationLightness(rgb)[1] - 0.5f) < 0.45f);
        }

        public Builder clearTargets()
        {
            targets.clear();
            return this;
        }

        public Builder clearFilters()
        {
            filters.clear();
            return this;
        }

        public Builder addTarget(Target target)
        {
            targets.add(target);
            return this;
        }

        public Palette generate()
        {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // Per bucket: pixel count and the red, green and blue sums.
            Map<Integer, long[]> buckets = new HashMap<>();
            for (int p : pixels)
            {
                long[] s = buckets.computeIfAbsent((p >> 3) & 0x1F1F1F, k -> new long[4]);
                s[0]++;
                s[1] += Color.red(p);
                s[2] += Color.green(p);
                s[3] += Color.blue(p);
            }
            List<Swatch> allowed = new ArrayList<>();
            for (long[] s : buckets.values())
            {
                Swatch swatch = new Swatch(Color.rgb((int) (s[1] / s[0]), (int) (s[2] / s[0]), (int) (s[3] / s[0])), (int) s[0]);
                if (filters.stream().allMatch(f -> f.test(swatch.rgb)))
                {
                    allowed.add(swatch);
                }
            }
            allowed.sort((x, y) -> y.population - x.population);
            List<Swatch> picked = new ArrayList<>();
            for (Target target : targets)
            {
                for (Swatch swatch : allowed)
                {
                    if (target.accepts(swatch.rgb))
                    {
                        if (!picked.contains(swatch))
                        {
                            picked.add(swatch);
                        }
                        break;
                    }
                }
            }
            return new Palette(picked);
        }
    }
}
