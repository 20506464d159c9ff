/* Stand-in for React Native: only what this project calls. */
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;

/** React's themed context: a ReactContext around the activity, which views are inflated with. */
public class ThemedReactContext extends ReactContext {
  public ThemedReactContext(Context activity) {
    super(activity);
  }
}
