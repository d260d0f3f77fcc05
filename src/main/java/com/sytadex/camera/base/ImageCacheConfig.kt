/*
 * Sets up Fresco's image pipeline to download over an OkHttp client with an on-disk HTTP cache.
 * init builds the config with defaults and hands it to initialize, which starts Fresco; this must
 * happen before Fresco loads images. The HTTP cache size comes from the size of the volume holding
 * the app cache, clamped between 5 MiB and 10 MiB. All of Fresco's worker pools are routed to the
 * one executor service from the Tuya SDK.
 */
package com.sytadex.camera.base

import android.content.Context
import android.os.StatFs
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ExecutorSupplier
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.tuya.smart.android.common.task.TuyaExecutor
import java.io.File
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import com.facebook.imagepipeline.listener.RequestListener as ImageRequestListener

/**
 * @description :图片缓存
 */
class ImageCacheConfig {

    companion object Factory {
        /**
         * 5 * 1024 * 1024
         */
        private const val MIN_CACHE_SIZE = 5242880

        /**
         * 10 * 1024 * 1024
         */
        private const val MAX_CACHE_SIZE = 10485760

        /**
         * Takes 2% of the volume's total size (block count times block size, not free space), then
         * clamps it. A 32 GiB volume gives about 687 MB, which is cut to 10485760; a 200 MiB
         * volume gives 4194304, which is raised to 5242880. If StatFs rejects the path, the
         * minimum is used.
         */
        private fun calculateDiskCacheSize(dir: File): Long {
            var size = MIN_CACHE_SIZE.toLong()
            try {
                val statFs = StatFs(dir.absolutePath)
                // blockCount is widened to Long before multiplying, so large volumes do not
                // overflow Int.
                val available = (statFs.blockCount.toLong()) * statFs.blockSize
                size = available / 50L
            } catch (ignored: IllegalArgumentException) {
            }
            return Math.max(Math.min(size, MAX_CACHE_SIZE.toLong()), MIN_CACHE_SIZE.toLong())
        }

        private fun buildImagePipelineConfig(
            context: Context,
            listener: ImageRequestListener?,
            diskCacheConfig: DiskCacheConfig?
        ): ImagePipelineConfig {
            val requestListeners: Set<ImageRequestListener> = HashSet()
            // Sized from the volume holding the app cache directory; the folder is made first, as
            // StatFs needs an existing path.
            val cacheFolder = File(context.cacheDir, "okhttp3").apply { mkdirs() }
            val size = calculateDiskCacheSize(cacheFolder)
            // Zero timeouts mean OkHttp never times out connects, reads or writes.
            val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                .cache(Cache(cacheFolder, size))
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .build()

            val builder = OkHttpImagePipelineConfigFactory.newBuilder(context.applicationContext, okHttpClient)
            builder.setDownsampleEnabled(false).setRequestListeners(requestListeners)
            // With null, Fresco keeps its default main disk cache, and init always passes null.
            if (diskCacheConfig != null) {
                builder.setMainDiskCacheConfig(diskCacheConfig)
            }
            builder.setExecutorSupplier(TuyaExecutorSupplier())
            return builder.build()
        }

        fun init(context: Context) {
            initialize(context, buildImagePipelineConfig(context, null, null))
        }

        fun initialize(
            context: Context,
            imagePipelineConfig: ImagePipelineConfig
        ) {
            Fresco.initialize(context, imagePipelineConfig)
        }

        /**
         * Every pool, from disk reads to decoding and thumbnails, returns the same Tuya executor
         * service, so all these tasks compete for one pool.
         */
        private class TuyaExecutorSupplier : ExecutorSupplier {
            override fun forLocalStorageRead(): Executor {
                return TuyaExecutor.getInstance().tuyaExecutorService
            }

            override fun forLocalStorageWrite(): Executor {
                return TuyaExecutor.getInstance().tuyaExecutorService
            }

            override fun forDecode(): Executor {
                return TuyaExecutor.getInstance().tuyaExecutorService
            }

            override fun forBackgroundTasks(): Executor {
                return TuyaExecutor.getInstance().tuyaExecutorService
            }

            override fun forLightweightBackgroundTasks(): Executor {
                return TuyaExecutor.getInstance().tuyaExecutorService
            }

            override fun forThumbnailProducer(): Executor {
                return TuyaExecutor.getInstance().tuyaExecutorService
            }
        }
    }
}
