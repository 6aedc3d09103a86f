package com.ralrarix.motorfans.common.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.ralrarix.motorfans.modules.global.glide.YoukuThumbnail;

import java.io.InputStream;

/**
 * The app's Glide module: glide's compiler generates {@code GlideApp} and its request builders
 * from it. It teaches Glide to load {@link YoukuThumbnail} models.
 */
@GlideModule
public final class MotorGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.append(YoukuThumbnail.class, InputStream.class, new YoukuThumbnail.LoaderFactory());
    }
}
