/*
 * Small replacement for Glide's RequestBuilder (not served here): into(view) decodes the URL's
 * image on a background thread and posts the bitmap to the view.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {
  private final String url;

  RequestBuilder(String url) {
    this.url = url;
  }

  public void into(final ImageView view) {
    Thread thread = new Thread(() -> {
      try (InputStream in = new URL(url).openStream()) {
        final Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap != null) {
          view.post(() -> view.setImageBitmap(bitmap));
        }
      } catch (Exception e) {
        // No image (no network, bad URL): the view stays empty.
      }
    });
    thread.setDaemon(true);
    thread.start();
  }
}
