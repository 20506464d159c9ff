/* Stand-in for React Native: only what this project calls. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
  private Activity currentActivity;
  private final Map<Class<?>, Object> jsModules = new HashMap<>();

  public ReactContext(Context base) {
    super(base);
  }

  /** The host calls this when its activity resumes; null when there is none. */
  public void onHostResume(Activity activity) {
    currentActivity = activity;
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  /** The host hands in the JS side's module for an interface; there is no JS runtime here. */
  public <T> void setJSModule(Class<T> type, T module) {
    jsModules.put(type, module);
  }

  public <T> T getJSModule(Class<T> type) {
    return type.cast(jsModules.get(type));
  }
}
