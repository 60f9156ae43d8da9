/*
 * Stand-in for Firebase Remote Config (not served here, and there is no server to fetch from):
 * values come from the defaults XML given to setDefaults; fetch completes at once with nothing new.
 */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;
  private final Map<String, String> defaults = new HashMap<>();

  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) {
      instance = new FirebaseRemoteConfig();
    }
    return instance;
  }

  /** Reads a defaults file: entries of key and value inside a defaultsMap. */
  public void setDefaults(int xmlResourceId) {
    XmlResourceParser parser =
        FirebaseApp.getInstance().getApplicationContext().getResources().getXml(xmlResourceId);
    try {
      String tag = null;
      String key = null;
      String value = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
          key = parser.getText().trim();
        } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
          value = parser.getText().trim();
        } else if (event == XmlPullParser.END_TAG) {
          if ("entry".equals(parser.getName()) && key != null) {
            defaults.put(key, value == null ? "" : value);
            key = null;
            value = null;
          }
          tag = null;
        }
      }
    } catch (Exception e) {
      throw new IllegalArgumentException("Unreadable remote config defaults", e);
    } finally {
      parser.close();
    }
  }

  /** No server here: the fetch finds no new values. */
  public Task<Void> fetch() {
    return new Task<>(null);
  }

  /** Nothing was fetched, so there is nothing to activate. */
  public boolean activateFetched() {
    return false;
  }

  public long getLong(String key) {
    String value = defaults.get(key);
    if (value == null) {
      return 0L;
    }
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException e) {
      return 0L;
    }
  }
}
