/* Stand-in for Answers' events (Fabric, not served here): a name and the attributes put on it. */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent<T>> {
  final String name;
  final Map<String, Object> attributes = new LinkedHashMap<>();

  AnswersEvent(String name) {
    this.name = name;
  }

  @SuppressWarnings("unchecked")
  T put(String key, Object value) {
    attributes.put(key, value);
    return (T) this;
  }

  @Override
  public String toString() {
    return name + attributes;
  }
}
