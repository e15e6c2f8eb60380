// Stand-in for MVPArt (me.jessyan:art, not served): the kinds of cache the framework asks a Cache.Factory for.
package me.jessyan.art.integration.cache;

public enum CacheType {
    RETROFIT_SERVICE_CACHE(0), EXTRAS(2);

    private final int id;

    CacheType(int id) {
        this.id = id;
    }

    public int getCacheTypeId() {
        return id;
    }
}
