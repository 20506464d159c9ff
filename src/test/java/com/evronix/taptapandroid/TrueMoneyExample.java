/*
 * Drives the module and the view manager by hand under Robolectric and prints what happens, with
 * no assertions. Each event the module emits and each callback argument is printed as it arrives,
 * so the output order follows the call order below. TrueMoneyModuleTest checks the same calls with
 * assertions.
 */
package com.evronix.taptapandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.com.truemoney.tmvsdk.m;

/**
 * Does React Native's part, which can't run here: starts MainActivity, takes the module and the
 * view manager from TrueMoneyPackage, places the view, and calls the module as the JS side would.
 * Run with: mvn test -Dtest=TrueMoneyExample
 */
@RunWith(RobolectricTestRunner.class)
public class TrueMoneyExample {
  @Test
  public void run() {
    // setup() runs the activity through create, start and resume, so it has a window that the view
    // can be set into.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ReactApplicationContext context = new ReactApplicationContext(activity.getApplicationContext());
    // Makes this activity the context's current activity, which the module gets through
    // getCurrentActivity.
    context.onHostResume(activity);
    // Events from the module reach JS through this emitter, so here they are printed.
    context.setJSModule(RCTDeviceEventEmitter.class, (name, data) -> System.out.println("event " + name + " " + data));
    TrueMoneyPackage reactPackage = new TrueMoneyPackage();
    TrueMoneyModule module = (TrueMoneyModule) reactPackage.createNativeModules(context).get(0);
    TrueMoneyManager manager = (TrueMoneyManager) reactPackage.createViewManagers(context).get(0);
    FrameLayout view = manager.createViewInstance(new ThemedReactContext(activity));
    activity.setContentView(view);
    // Prints only the first argument, which is where the module test looks for the result map.
    Callback print = args -> System.out.println("callback " + args[0]);

    // Links this token first, so the checkPermission call after it has a linked token to find;
    // TrueMoneyModuleTest expects true in that case.
    module.doLinks("example-token");
    System.out.println("checkPermission returned " + module.checkPermission("com.evronix.taptapandroid"));
    // By the parse in m, this payload holds id 01 value 12, id 54 value 150000, id 59 Coffee, and
    // id 62 with 07 P01 and 08 Cafe; the module test expects these back in the callback's
    // qrObject.
    module.tmQRCode("", "00020101021254061500005906Coffee62150703P010804Cafe6304ABCD", print);
    module.tmViewBalance();
    // Runs the work posted to the main looper, so the balance view is in place before its children
    // are counted.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("balance view shows " + view.getChildCount() + " view(s)");
    // Hides and then shows the view again before destroying it, so destroyBalanceView also gets a
    // view that is showing.
    module.hideBalanceView();
    module.tmViewBalance();
    shadowOf(Looper.getMainLooper()).idle();
    module.destroyBalanceView(print);
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("balance view shows " + view.getChildCount() + " view(s)");
    module.deepLink("wallet://open");
    // m.b() returns the one static instance, so this reads the link that the module passed to it.
    System.out.println("wallet asked to open " + m.b().lastLink);
    module.tmPay("example-token", "project", 42, "agent", "app");
    // Prints the text of the last toast.
    System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    module.tmPayIn("example-token");
    System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    // Unlinks the token linked at the start, because the m instance keeps linked tokens in a map
    // that outlives this method.
    module.unlink("example-token");
  }
}
