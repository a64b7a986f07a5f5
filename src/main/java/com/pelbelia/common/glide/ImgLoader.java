/*
 * Fetches an image url with HttpClient's shared OkHttpClient and decodes the bytes on the callback
 * thread. The bitmap is then posted to the ImageView, which changes only when decoding succeeds.
 */
package com.pelbelia.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.pelbelia.common.http.HttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image url through the app's HTTP client and shows it decoded in the ImageView.
 */
public class ImgLoader {

    public static void display(Context context, String url, final ImageView imageView) {
        // A null or empty url, or a null view, makes no request.
        if (url == null || url.isEmpty() || imageView == null) {
            return;
        }
        HttpClient.CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                // decodeByteArray returns null for bytes that are not an image; the view then
                // keeps its old image.
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    // OkHttp calls back off the main thread, so the bitmap is handed to the view's
                    // own thread.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }
}
