/*
 * Configures the app-wide Glide instance. It skips manifest modules, keeps the disk cache in
 * internal cache storage, prefers RGB_565 decoding by default, and sends URL image loads through
 * OkHttp.
 */
package com.app.imageloader.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;

@GlideModule
public class CustomGlideModule extends AppGlideModule {
    // 关闭清单文件解析
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false means Glide uses only this annotated module and does not scan the
        // manifest for others.
        return false;
    }

    /**
     * The disk cache lives in a directory named image-cache and is capped at 500000000 bytes,
     * about 477 MiB. PREFER_RGB_565 uses 2 bytes per pixel instead of 4, but Glide may still pick
     * a full format for images with transparency.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        //设置磁盘缓存目录名和大小
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image-cache", 500000000L));
        //设置默认解码格式，RGB_565表示低质量
        builder.setDefaultRequestOptions(
                new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // Replaces Glide's default loader for GlideUrl to InputStream, so network image fetches
        // run on an OkHttp client instead.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
