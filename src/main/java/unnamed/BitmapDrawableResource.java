/*
 * Wraps a BitmapDrawable as a sized resource. Its size is the byte size of the underlying bitmap,
 * and initializing it prepares that bitmap for drawing. Recycling it returns the bitmap to the
 * pool given at construction.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

public class BitmapDrawableResource extends DrawableResource<BitmapDrawable> implements SizedResource {

    private final BitmapPool bitmapPool;

    public BitmapDrawableResource(BitmapDrawable drawable, BitmapPool bitmapPool) {
        super(drawable);
        this.bitmapPool = bitmapPool;
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public int getSize() {
        return BitmapUtil.getBitmapByteSize(drawable.getBitmap());
    }

    @Override
    public void initialize() {
        drawable.getBitmap().prepareToDraw();
    }

    @Override
    public void recycle() {
        bitmapPool.put(drawable.getBitmap());
    }

}
