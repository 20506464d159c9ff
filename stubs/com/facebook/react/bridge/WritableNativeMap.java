/* Stand-in for React Native: only what this project calls. */
package com.facebook.react.bridge;

import java.util.HashMap;

/** Keeps each value as it is put, in a plain map that a reader can look into. */
public class WritableNativeMap extends HashMap<String, Object> implements WritableMap {
  @Override
  public void putBoolean(String key, boolean value) {
    put(key, value);
  }

  @Override
  public void putInt(String key, int value) {
    put(key, value);
  }

  @Override
  public void putDouble(String key, double value) {
    put(key, value);
  }

  @Override
  public void putString(String key, String value) {
    put(key, value);
  }

  @Override
  public void putMap(String key, WritableMap value) {
    put(key, value);
  }
}
