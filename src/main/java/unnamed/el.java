package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide 的 DiskCacheStrategy（混淆名 el），a = ALL
 */
public final class el {

    public static final DiskCacheStrategy a = DiskCacheStrategy.ALL;

    private el() {
    }
}
