/*
 * Gives the Fresco pipeline one fixed MemoryCacheParams object on every get, so the limits set in
 * FrescoInitializer stay as they are while the app runs.
 */
package com.b5m.core.image;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    final MemoryCacheParams params;

    MemoryCacheParamsSupplier(MemoryCacheParams params) {
        this.params = params;
    }

    @Override
    public MemoryCacheParams get() {
        return params;
    }
};
