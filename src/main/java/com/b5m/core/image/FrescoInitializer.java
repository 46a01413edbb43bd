/*
 * Builds the Fresco image pipeline configuration and passes it to Fresco.initialize. An
 * OkHttp-backed builder gets a progressive JPEG policy, then a bitmap memory cache limited to a
 * quarter of the heap and two disk caches, then a logging request listener, before build. Fresco
 * has to be initialized before any drawee view or pipeline call, so initialize belongs at
 * application start.
 */
package com.b5m.core.image;

import android.content.Context;
import android.os.Environment;

import com.b5m.core.commons.StorageUtils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Sets;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.squareup.okhttp.OkHttpClient;

import java.util.Set;

public class FrescoInitializer
{
    private static void configureRequestListeners(ImagePipelineConfig.Builder builder) {
        // Logs each request's events through the pipeline's logging listener; the set holds only
        // this one listener.
        Set<RequestListener> listeners
                = Sets.<RequestListener>newHashSet(new RequestLoggingListener());
        builder.setRequestListeners(listeners);
    }

    private static void configureCaches(ImagePipelineConfig.Builder builder, Context context) {

        // The byte limit is ImageMemoryConfig.CACHE_SIZE, a quarter of the maximum heap: a 256 MB
        // heap gives 64 MB. Entry counts and per-entry size are set to Integer.MAX_VALUE, so total
        // bytes are the only real limit.
        MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                ImageMemoryConfig.CACHE_SIZE,                // Max total size of elements in the cache 单位 byte
                Integer.MAX_VALUE,                      // Max entries in the cache
                ImageMemoryConfig.CACHE_SIZE,                // Max total size of elements in eviction queue
                Integer.MAX_VALUE,                      // Max length of eviction queue
                Integer.MAX_VALUE);                     // Max cache entry size

        // The pipeline reads its memory cache limits through a supplier, and this one hands back
        // the same fixed params each time.
        MemoryCacheParamsSupplier bitmapCacheParamsSupplier = new MemoryCacheParamsSupplier(bitmapCacheParams);

        // Small images go under the cache directory from StorageUtils; the limit drops from 50 MB
        // to 10 MB and then 5 MB as device disk space runs low.
        DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(StorageUtils.getCacheDirectory())
                .setBaseDirectoryName("/b5mApp/b5m_image_cache")
                .setMaxCacheSize(50 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(5 * ByteConstants.MB)
                .build();

        // The main cache sits on external storage under the same folder name, with a milder 50, 30
        // and 10 MB ladder.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                .setBaseDirectoryName("/b5mApp/b5m_image_cache")
                .setMaxCacheSize(50 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(30 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(10 * ByteConstants.MB)
                .build();

        builder.setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setSmallImageDiskCacheConfig(diskSmallCacheConfig);
    }

    public static void initialize(Context context){

        ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClient());
        ProgressiveJpegConfig pjpegConfig = new ImageProgressiveJpegConfig();

        builder.setProgressiveJpegConfig(pjpegConfig);
        configureCaches(builder, context);
        configureRequestListeners(builder);

        Fresco.initialize(context, builder.build());
    }
}
