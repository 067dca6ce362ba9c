/*
 * Opens the MMKV store for an id; MMKV must already be initialized before this is called.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public final class MmkvManager {
    private MmkvManager() {
    }

    public static MMKV getMmkv(String id) {
        return MMKV.mmkvWithID(id);
    }
}
