/*
 * Bridges JavaScript calls to a payment SDK and reports results back either through a passed
 * Callback or as device events. Most @ReactMethods look up the current activity and, only if there
 * is one, post their work to that activity's UI thread; with no activity nothing is posted. The
 * private do* helpers and parseQR start an SDK call through m.b() with an l listener whose two a
 * overloads build a status map, which is then emitted by sendEventToReactFromAndroid or passed to
 * the callback. tmViewBalance places a new o into the android_pay_placeholder2 container through
 * the support fragment manager, and the two hide methods remove whatever fragment occupies it.
 * statusPermission is the one piece of state shared between a listener and a synchronous return.
 */
package com.evronix.taptapandroid;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.truemoney.tmvsdk.k;
import vn.com.truemoney.tmvsdk.l;
import vn.com.truemoney.tmvsdk.m;
import vn.com.truemoney.tmvsdk.o;

public class TrueMoneyModule extends ReactContextBaseJavaModule implements ActivityEventListener, LifecycleEventListener {
  private static ReactApplicationContext reactContext;

  public static final String REACT_CLASS = "TrueMoneyModule";
  private o balanceView;

  private HashMap<String, String> qrTypes = new HashMap<>();
  /**
   * Set by parseQR's listener to the SDK response cast to a HashMap and read only there.
   */
  private HashMap<String, Object> parsedQRObject;
  private double parsedAmount = 0;
  private int parsedQRType = 1;
  /**
   * Written by the permission listener and returned by checkPermission; starts false.
   */
  private Boolean statusPermission = false;


  TrueMoneyModule(ReactApplicationContext context) {
    super(context);
    reactContext = context;
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  private WritableMap convertJsonToMap(JSONObject jsonObject) throws JSONException {
    WritableMap map = new WritableNativeMap();

    Iterator<String> iterator = jsonObject.keys();
    while (iterator.hasNext()) {
      String key = iterator.next();
      Object value = jsonObject.get(key);
      if (value instanceof JSONObject) {
        map.putMap(key, convertJsonToMap((JSONObject) value));
      } else if (value instanceof Boolean) {
        map.putBoolean(key, (Boolean) value);
      } else if (value instanceof Integer) {
        map.putInt(key, (Integer) value);
      } else if (value instanceof Double) {
        map.putDouble(key, (Double) value);
      } else if (value instanceof String) {
        map.putString(key, (String) value);
      } else {
        map.putString(key, value.toString());
      }
    }

    return map;
  }
  private void doCheckPermission(final String bundleId) {
      // The result map is a field of the anonymous listener, so it is built once per check. The
      // Object overload sends status true and sets statusPermission; the k overload sends status
      // false with error.a as errCode and error.b as errMessage. Both go out under the
      // checkPermissionAndroid event.
      m.b().a(bundleId, new l(){
          final WritableMap result = new WritableNativeMap();
              @Override
              public void a(Object response) {
                  result.putBoolean("status", true);
                  sendEventToReactFromAndroid(getReactApplicationContext(), "checkPermissionAndroid", result);

                  statusPermission = true;
              }
              @Override
              public void a(k error) {
                  result.putBoolean("status", false);
                  result.putString("errCode", error.a);
                  result.putString("errMessage", error.b);
                  sendEventToReactFromAndroid(getReactApplicationContext(), "checkPermissionAndroid", result);

                  statusPermission = false;
              }
          });
  }

  private void doLink(final String tokenLink) {
      // The fixed package name is passed with the token. The outcome goes out as the doLinkAndroid
      // event with the same map layout as the permission check, and the failure path also shows a
      // short toast.
      m.b().a(tokenLink, "com.evronix.taptapandroid", new l(){
          final WritableMap result = new WritableNativeMap();
              @Override
              public void a(Object response) {
                  result.putBoolean("status", true);
                  sendEventToReactFromAndroid(getReactApplicationContext(), "doLinkAndroid", result);
              }
              @Override
              public void a(k error) {
                  result.putBoolean("status", false);
                  result.putString("errCode", error.a);
                  result.putString("errMessage", error.b);
                  sendEventToReactFromAndroid(getReactApplicationContext(), "doLinkAndroid", result);
                  Toast.makeText(getReactApplicationContext(), "co loi khi lien ket", Toast.LENGTH_SHORT).show();
              }
          });
    }

    private void doUnlink(final String tokenLink) {
        // Same status, errCode and errMessage map as doLink, sent under unLinkAndroid.
        m.b().b(tokenLink, new l(){
            final WritableMap result = new WritableNativeMap();
                @Override
                public void a(Object response) {
                    result.putBoolean("status", true);
                    sendEventToReactFromAndroid(getReactApplicationContext(), "unLinkAndroid", result);
                }
                @Override
                public void a(k error) {
                    result.putBoolean("status", false);
                    result.putString("errCode", error.a);
                    result.putString("errMessage", error.b);
                    sendEventToReactFromAndroid(getReactApplicationContext(), "unLinkAndroid", result);
                }
            });
      }


  private void parseQR(final String myQR, final String qrCode, final Callback callback ) {
      // Unlike the link helpers, the result goes to the JS callback rather than to an event, and a
      // React Native Callback may be invoked only once.
      m.b().c(myQR, qrCode, new l(){
          @Override
          public void a(Object response) {
              // The cast assumes the response is a HashMap; any other type throws
              // ClassCastException inside the listener, and the callback is then not called.
              parsedQRObject = (HashMap)response;
              WritableMap result = new WritableNativeMap();
              WritableMap qr = new WritableNativeMap();

              // Concatenating with an empty string turns a missing key into the text "null" and a
              // number into its text, e.g. an amount stored as 50000 gives "50000", or "50000.0"
              // if it is a Double.
              qr.putString("qr_type", "" +parsedQRObject.get("qr_type"));
              qr.putString("amount", "" +parsedQRObject.get("amount"));
              qr.putString("payment_for", "" +parsedQRObject.get("payment_for"));
              qr.putString("point_of_sale", "" +parsedQRObject.get("point_of_sale"));
              qr.putString("point_of_sale_id", "" +parsedQRObject.get("point_of_sale_id"));
              // Echoes the caller's qrCode next to the parsed fields.
              result.putString("qrCode", "" + qrCode);
              result.putBoolean("status", true);
              result.putMap("qrObject", qr);

              callback.invoke(result);
          }
          @Override
          public void a(k error) {
            WritableMap map = new WritableNativeMap();
            // Same keys as the event maps: status false, errMessage from error.b, errCode from
            // error.a.
            map.putBoolean("status", false);
            map.putString("errMessage", error.b);
            map.putString("errCode", error.a);
            callback.invoke(map);
          }

      });
  }

  /**
   * A fresh o is created on each call and replace swaps out whatever sits in
   * android_pay_placeholder2, so repeated calls do not stack views. The cast requires a
   * FragmentActivity host, and commit schedules the change rather than applying it at once.
   */
  private void showBalanceView(final Activity activity){
    balanceView = new o();
    ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
        .replace(R.id.android_pay_placeholder2, balanceView).commit();
  }

  private void sendEventToReactFromAndroid(ReactContext reactContext, String eventName,@Nullable WritableMap data)
  {
      // JS subscribes by the eventName string, so the names passed here form the contract with the
      // JS side.
      reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
              .emit(eventName, data);


  }

  /**
   * Blocking synchronous, so JS receives the boolean directly. The check itself is only posted, so
   * the value returned is whatever statusPermission holds at the return, which reflects this check
   * only if its listener has already fired.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public boolean checkPermission(final String bundleId){
    @Nullable
    Activity currActivity = getReactApplicationContext().getCurrentActivity();
    if (currActivity != null) {
      currActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          doCheckPermission(bundleId);
        }
      });
    }

      return statusPermission;
  }

  /**
   * Passes the link straight to the SDK on the UI thread; nothing is reported back.
   */
  @ReactMethod
  public void deepLink(final String link )  {

        @Nullable
        Activity currActivity = getReactApplicationContext().getCurrentActivity();
        if (currActivity != null) {
            currActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m.b().a(link);
                }
            });
          }

  }

    /**
     * Removal runs on the UI thread through selfHideBalanceView, which invokes the callback; with
     * no current activity the callback is not called.
     */
    @ReactMethod
    public void destroyBalanceView(Callback callback){
        @Nullable
        Activity currActivity = getReactApplicationContext().getCurrentActivity();
        if (currActivity != null) {
            currActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    selfHideBalanceView(callback);

                }
            });
        }

    };

  /**
   * Posts doLink to the UI thread; the outcome arrives later as the doLinkAndroid event, not as a
   * return value.
   */
  @ReactMethod
  public void doLinks(final String tokenLinks ) {
      @Nullable
      Activity currActivity = getReactApplicationContext().getCurrentActivity();
      if (currActivity != null) {
          currActivity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  doLink(tokenLinks);
              }
          });
      }
  }

    /**
     * Runs on the calling thread rather than posting to the UI thread. It reports through
     * TMRefreshBalance: view false first, then view true only when a fragment was found and
     * removed.
     */
    @ReactMethod
  public void hideBalanceView(){
    try {
      WritableMap event = new WritableNativeMap();
      event.putBoolean("view", false);
      sendEventToReactFromAndroid(getReactApplicationContext(),"TMRefreshBalance", event);
      // Any exception here, such as no current activity or one that is not an AppCompatActivity, is caught and
      // ignored, so no event after the first is sent.
      FragmentActivity activity = (AppCompatActivity) getCurrentActivity();

      // Lookup is by container id, so it finds whatever fragment occupies
      // android_pay_placeholder2, not only one added by showBalanceView.
      Fragment mFragment = activity.getSupportFragmentManager().findFragmentById(R.id.android_pay_placeholder2);
      if (mFragment != null){
        FragmentTransaction mFragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.remove(mFragment);
        mFragmentTransaction.commit();

        WritableMap eve = new WritableNativeMap();
        eve.putBoolean("view", true);
        sendEventToReactFromAndroid(getReactApplicationContext(),"TMRefreshBalance", eve);
      }
      } catch (Exception e) {
    }
  }

    /**
     * Not a ReactMethod; destroyBalanceView calls it on the UI thread. It reports status true
     * whether or not a fragment was present, while any exception, such as a null or non-AppCompat
     * activity, skips the callback entirely.
     */
    public void selfHideBalanceView(Callback callback){
        try {
            FragmentActivity activity = (AppCompatActivity) getCurrentActivity();

            Fragment mFragment = activity.getSupportFragmentManager().findFragmentById(R.id.android_pay_placeholder2);
            if (mFragment != null){
                FragmentTransaction mFragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                mFragmentTransaction.remove(mFragment);
                mFragmentTransaction.commit();

            }
            WritableMap result = new WritableNativeMap();
            result.putBoolean("status", true);
            callback.invoke(result);

        } catch (Exception e) {
        }
    }


  /**
   * When called off the UI thread, the posted showBalanceView need not have run before the return,
   * so the field returned may still hold the o from an earlier call, or null on the first.
   */
  @ReactMethod
  public o tmViewBalance() {
    @Nullable
    final Activity activity = getReactApplicationContext().getCurrentActivity();

    if (activity != null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
        showBalanceView(activity);
        }
      });
    }
    return balanceView;
  }

  /**
   * Posts doUnlink; the outcome arrives as the unLinkAndroid event.
   */
  @ReactMethod
  public void unlink(final String tokenLinks ) {
        @Nullable
        Activity currActivity = getReactApplicationContext().getCurrentActivity();
        if (currActivity != null) {
            currActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doUnlink(tokenLinks);
                }
            });
        }
    }

  /**
   * Forwards to MainActivity.pay with the arguments reordered to token, projectId, source,
   * tmAgent, orderId; the host activity must be a MainActivity for the cast inside run.
   */
  @ReactMethod
  public void tmPay(final String token, final String projectId,final int orderId, final String tmAgent, final String source) {
    @Nullable
    Activity currActivity = getReactApplicationContext().getCurrentActivity();
    if (currActivity != null) {
      currActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ((MainActivity) getCurrentActivity()).pay(token, projectId, source, tmAgent, orderId);
        }
      });
    }
  }

  /**
   * The parsed result comes back only through the callback from parseQR; with no current activity
   * the callback is never called.
   */
  @ReactMethod
  public void tmQRCode(final String myQR, final String qrCode, Callback callback) {
    @Nullable
    Activity currActivity = getReactApplicationContext().getCurrentActivity();
    if (currActivity != null) {
      currActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            parseQR(myQR, qrCode, callback);

        }
      });
    }
  }


  /**
   * Forwards the token to MainActivity.payIn on the UI thread, with the same MainActivity cast
   * requirement as tmPay.
   */
  @ReactMethod
  public void tmPayIn(final String token ) {
        @Nullable
        Activity currActivity = getReactApplicationContext().getCurrentActivity();
        if (currActivity != null) {
            currActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) getCurrentActivity()).payIn(token);
                }
            });
        }
  }

  /**
   * The lifecycle and activity-result methods have empty bodies, so these events leave the
   * module's state unchanged.
   */
  @Override
  public void onHostResume() {
  }

  @Override
  public void onHostPause() {
  }

  @Override
  public void onHostDestroy() {
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

  }

  @Override
  public void onNewIntent(Intent intent) {

  }
}
