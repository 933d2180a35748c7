package net.mivorio.dev24266.app216326;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A Glide target that preserves and applies a color matrix to the image.
 */
public class ColorMatrixTarget extends com.bumptech.glide.f.b.c
{

    private com.bumptech.glide.load.resource.a.b drawable;
    /**
     * Passed to the drawable's a(int) each time it is shown or refiltered.
     */
    private int loopCount = -1;

    private ColorMatrix colorMatrix;

    public ColorMatrixTarget(ImageView view, ColorMatrix matrix)
    {
        super(view);
        colorMatrix = matrix;
    }

    /**
     * The byte argument is ignored. Otherwise this matches the public constructor.
     */
    private ColorMatrixTarget(ImageView view, ColorMatrix matrix, byte placeholder)
    {
        super(view);
        colorMatrix = matrix;
    }

    private void setDrawable(com.bumptech.glide.load.resource.a.b resource)
    {
        ((ImageView)a_5).setImageDrawable(resource);
    }

    public final void setColorMatrix(ColorMatrix matrix)
    {
        colorMatrix = matrix;
        // Only a drawable already shown is refiltered. Otherwise the matrix waits for the next
        // showResource. A null matrix leaves the current filter in place.
        if (this.drawable != null && matrix != null)
        {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
            // mutate() first, so the filter does not reach other drawables that share this one's
            // constant state.
            this.drawable.mutate();
            this.drawable.setColorFilter(cf);
            this.drawable.a(this.loopCount);
            this.setDrawable(this.drawable);
        }
    }

    @Override
    public final void a(Drawable placeholder)
    {
        super.a(placeholder);
    }

    public void showResource(com.bumptech.glide.load.resource.a.b resource, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> transition)
    {
        // Wraps the resource only when both the view and the drawable are within 5% of square. A
        // 100x104 view (ratio 0.96) qualifies, a 100x110 one (0.91) does not. A zero height gives
        // Infinity or NaN, which fails the test.
        if (!resource.a())
        {
            float viewRatio = (float) ((ImageView)this.a_5).getWidth() / ((ImageView)this.a_5).getHeight();
            float drawableRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
            if (Math.abs(viewRatio - 1f) <= 0.05F && Math.abs(drawableRatio - 1f) <= 0.05F)
            {
                resource = new com.bumptech.glide.f.b.h(resource, ((ImageView)this.a_5).getWidth());
            }
        }
        if (resource != null && colorMatrix != null)
        {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(cf);
        }
        super.a(resource, transition);
        // Kept so that b(), c() and setColorMatrix act on the drawable last shown.
        this.drawable = resource;
        resource.a(this.loopCount);
        resource.start();
    }

    @Override
    public void a(Exception e, Drawable errorDrawable)
    {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(Object value)
    {
        this.setDrawable((com.bumptech.glide.load.resource.a.b)value);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c transition)
    {
        showResource((com.bumptech.glide.load.resource.a.b) resource, transition);
    }

    @Override
    public final void b()
    {
        // Does nothing until a resource has been shown.
        if (this.drawable != null)
        {
            this.drawable.start();
        }
    }

    @Override
    public void b(Drawable placeholder)
    {
        super.b(placeholder);
    }

    @Override
    public final void c()
    {
        if (this.drawable != null)
        {
            this.drawable.stop();
        }
    }

    @Override
    public final void c(Drawable placeholder)
    {
        // The placeholder gets the same color filter as loaded images.
        if (placeholder != null && colorMatrix != null)
        {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(cf);
        }
        ((ImageView)this.a_5).setImageDrawable(placeholder);
    }
}
