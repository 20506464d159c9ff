/* Stand-in for React Native: only what this project calls. */
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
  public ReactApplicationContext(Context base) {
    super(base);
  }
}
