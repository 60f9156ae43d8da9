/*
 * Small replacement for Glide (not served here): Glide.with(fragment).load(url).into(imageView)
 * loads the image at the URL off the main thread and sets it on the ImageView; a failed load
 * leaves the view as it was.
 */
package com.bumptech.glide;

import android.support.v4.app.Fragment;

public class Glide {

  public static RequestManager with(Fragment fragment) {
    return new RequestManager();
  }
}
