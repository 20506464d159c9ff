/*
 * Exposes to React a native view type, registered under REACT_CLASS, where each instance is a
 * FrameLayout inflated from the android_pay_placeholder layout; React calls getName for the
 * registered name and createViewInstance for every new view it mounts.
 */
package com.evronix.taptapandroid;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import vn.com.truemoney.tmvsdk.o;

public class TrueMoneyManager extends SimpleViewManager<FrameLayout> {

  ReactContext mCallerContext;

  public static final String REACT_CLASS = "TrueMoneyManager";
  public final int COMMAND_CREATE = 1;

  private o balanceView;


  public TrueMoneyManager(ReactApplicationContext reactContext) {
    mCallerContext = reactContext;
  }

  @NonNull
  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @NonNull
  @Override
  public FrameLayout createViewInstance(@NonNull ThemedReactContext reactContext) {
    // With a null parent the inflater returns the layout's root view itself, which must be a
    // FrameLayout for this cast to succeed.
    return (FrameLayout) LayoutInflater.from(reactContext)
      .inflate(R.layout.android_pay_placeholder, null);
  }
}
