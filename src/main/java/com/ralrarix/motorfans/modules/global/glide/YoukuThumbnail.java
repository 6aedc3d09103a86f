package com.ralrarix.motorfans.modules.global.glide;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarix.motorfans.common.utils.ForumUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Glide model for the cover picture of a Youku video, given its id or a link holding it. The
 * loader asks Youku's video API for the video's thumbnail address and loads that picture.
 */
public class YoukuThumbnail {

    private static final String SHOW_API = "https://api.youku.com/videos/show.json";
    private static final String CLIENT_ID = "YOUR_YOUKU_CLIENT_ID";

    private final String videoId;

    public YoukuThumbnail(String videoIdOrUrl) {
        this.videoId = videoIdOrUrl == null ? "" : ForumUtil.getVideoUrl(videoIdOrUrl);
    }

    /** The thumbnail address, or null when Youku does not answer with one. */
    String fetchThumbnailUrl() throws Exception {
        HttpUrl url = HttpUrl.parse(SHOW_API).newBuilder()
                .addQueryParameter("video_id", videoId)
                .addQueryParameter("client_id", CLIENT_ID)
                .build();
        Response response = OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) return null;
            JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
            String key = json.has("bigThumbnail") ? "bigThumbnail" : "thumbnail";
            return json.has(key) ? json.get(key).getAsString() : null;
        } finally {
            response.close();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof YoukuThumbnail && videoId.equals(((YoukuThumbnail) o).videoId);
    }

    @Override
    public int hashCode() {
        return videoId.hashCode();
    }

    /** Registered in the app's Glide module. */
    public static final class LoaderFactory implements ModelLoaderFactory<YoukuThumbnail, InputStream> {
        @NonNull
        @Override
        public ModelLoader<YoukuThumbnail, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new Loader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }

    private static final class Loader extends BaseGlideUrlLoader<YoukuThumbnail> {

        Loader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
            super(concreteLoader);
        }

        @Override
        protected String getUrl(YoukuThumbnail model, int width, int height, Options options) {
            try {
                return model.fetchThumbnailUrl();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public boolean handles(@NonNull YoukuThumbnail model) {
            return true;
        }
    }
}
