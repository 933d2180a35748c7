/*
 * Shows Glide drawables in an ImageView, tinting each one with a ColorMatrixColorFilter built from
 * the current matrix. Loaded images arrive through onResourceReady and go to showResource. It may
 * wrap near-square stills in a SquaringDrawable, filters the result and passes it to the base
 * class, then remembers it and starts it with the stored loop count. onStart, onStop and
 * setColorMatrix later work on that remembered drawable, so a new matrix re-tints the shown image
 * without another load.
 */
package net.mivorio.dev24266.app216326;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

/**
 * A Glide target that preserves and applies a color matrix to the image.
 */
public class ColorMatrixTarget extends ImageViewTarget<GlideDrawable>
{

    /**
     * Null until the first showResource call; replaced on each later one.
     */
    private GlideDrawable drawable;
    /**
     * Passed to the drawable's setLoopCount each time it is shown or refiltered.
     */
    private int loopCount = GlideDrawable.LOOP_FOREVER;

    /**
     * Null means no filter: showResource, setDrawable and setColorMatrix skip tinting while it is
     * null.
     */
    private ColorMatrix colorMatrix;

    public ColorMatrixTarget(ImageView view, ColorMatrix matrix)
    {
        super(view);
        colorMatrix = matrix;
    }

    private ColorMatrixTarget(ImageView view, ColorMatrix matrix, byte placeholder)
    {
        super(view);
        colorMatrix = matrix;
    }

    private void setViewDrawable(GlideDrawable resource)
    {
        view.setImageDrawable(resource);
    }

    public final void setColorMatrix(ColorMatrix matrix)
    {
        colorMatrix = matrix;
        // Before any image has loaded only the field changes; the matrix takes effect at the next
        // showResource or setDrawable.
        if (this.drawable != null && matrix != null)
        {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
            // mutate() comes before setColorFilter so the filter does not spread to other
            // drawables sharing the same constant state.
            this.drawable.mutate();
            this.drawable.setColorFilter(cf);
            this.drawable.setLoopCount(this.loopCount);
            this.setViewDrawable(this.drawable);
        }
    }

    @Override
    public final void onLoadStarted(Drawable placeholder)
    {
        super.onLoadStarted(placeholder);
    }

    public void showResource(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition)
    {
        if (!resource.isAnimated())
        {
            // With a view height of 0, the ratio is NaN or infinite and the comparison below is
            // false.
            float viewRatio = (float) this.view.getWidth() / this.view.getHeight();
            float drawableRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
            // Example: a 200x205 view gives 0.976 and a 100x100 image gives 1.0; both lie within
            // 0.05 of 1, so the image is squared to the view width of 200.
            if (Math.abs(viewRatio - 1f) <= 0.05F && Math.abs(drawableRatio - 1f) <= 0.05F)
            {
                resource = new SquaringDrawable(resource, this.view.getWidth());
            }
        }
        if (resource != null && colorMatrix != null)
        {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(cf);
        }
        super.onResourceReady(resource, transition);
        // Kept so that onStart(), onStop() and setColorMatrix act on the drawable last shown.
        this.drawable = resource;
        resource.setLoopCount(this.loopCount);
        resource.start();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable)
    {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void setResource(GlideDrawable value)
    {
        // No filter is applied here; drawables that come through showResource are tinted before
        // the base class hands them on.
        this.setViewDrawable(value);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition)
    {
        showResource(resource, transition);
    }

    @Override
    public final void onStart()
    {
        if (this.drawable != null)
        {
            this.drawable.start();
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder)
    {
        super.onLoadCleared(placeholder);
    }

    @Override
    public final void onStop()
    {
        if (this.drawable != null)
        {
            this.drawable.stop();
        }
    }

    @Override
    public final void setDrawable(Drawable placeholder)
    {
        // Drawables set through the view adapter, such as an animation's, get the same color
        // filter as loaded images.
        if (placeholder != null && colorMatrix != null)
        {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(cf);
        }
        this.view.setImageDrawable(placeholder);
    }
}
