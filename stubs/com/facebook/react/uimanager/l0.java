/* Stand-in for React Native: only what this project calls. */
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;

/** React's themed context: a ReactContext around the activity, which views are inflated with. */
public class l0 extends ReactContext {
  public l0(Context activity) {
    super(activity);
  }
}
