/* Stand-in for React Native: only what this project calls. */
package com.facebook.react.bridge;

public interface Callback {
  void invoke(Object... args);
}
