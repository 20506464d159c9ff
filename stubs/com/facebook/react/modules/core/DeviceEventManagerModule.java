/* Stand-in for React Native: only what this project calls. */
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
  /** The JS side's event emitter; JS listens to each event by its name. */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
