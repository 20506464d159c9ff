/*
 * Hands React Native one native module and one view manager, each built around the same
 * application context. TrueMoneyExample and TrueMoneyModuleTest take each one as element 0 of
 * these lists.
 */
package com.evronix.taptapandroid;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** The React Native package that gives the host TrueMoneyModule and TrueMoneyManager. */
public class TrueMoneyPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Collections.singletonList gives an immutable one-element list, so a caller can read it but
    // not add to it.
    return Collections.<NativeModule>singletonList(new TrueMoneyModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.<ViewManager>singletonList(new TrueMoneyManager(reactContext));
  }
}
