/*
 * Gives one lazily created, process-wide ObjectCache holding a FastArrayMap of objects; creation
 * runs under the class lock after a second null check.
 */
package ads.video.util;

import lib.base.collection.FastArrayMap;

public class ObjectCache {
    public static volatile ObjectCache instance;
    public final FastArrayMap<Object> cache = new FastArrayMap<>();

    public static ObjectCache getInstance() {
        if (instance == null) {
            synchronized (ObjectCache.class) {
                if (instance == null) {
                    instance = new ObjectCache();
                }
            }
        }
        return instance;
    }
}
