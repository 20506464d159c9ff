/*
 * Checks TrueMoneyModule and the view from TrueMoneyManager under Robolectric, with the host's
 * wiring rebuilt before each test. Each event the module emits is kept in order, its name in
 * eventNames and its map in events at the same index, and each map passed to a callback goes into
 * callbacks through record. Linked tokens live in the one static m instance, so the tests unlink
 * what they link, so that the first checkPermission in checkPermissionHoldsOnlyWhileATokenIsLinked
 * finds no token linked to BUNDLE_ID.
 */
package com.evronix.taptapandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.com.truemoney.tmvsdk.m;
import vn.com.truemoney.tmvsdk.o;

@RunWith(RobolectricTestRunner.class)
public class TrueMoneyModuleTest {
  private static final String BUNDLE_ID = "com.evronix.taptapandroid";
  private static final String QR = "00020101021254061500005906Coffee62150703P010804Cafe6304ABCD";

  private final List<String> eventNames = new ArrayList<>();
  private final List<WritableNativeMap> events = new ArrayList<>();
  private final List<WritableNativeMap> callbacks = new ArrayList<>();
  private MainActivity activity;
  private ReactApplicationContext context;
  private TrueMoneyModule module;
  private FrameLayout view;

  @Before
  public void startHost() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    context = new ReactApplicationContext(activity.getApplicationContext());
    // Without a current activity the module emits and calls back nothing, as the last test checks.
    context.onHostResume(activity);
    // Casts each event's data to WritableNativeMap, so the tests can read its values with get.
    context.setJSModule(RCTDeviceEventEmitter.class, (name, data) -> {
      eventNames.add(name);
      events.add((WritableNativeMap) data);
    });
    TrueMoneyPackage reactPackage = new TrueMoneyPackage();
    module = (TrueMoneyModule) reactPackage.createNativeModules(context).get(0);
    view = ((TrueMoneyManager) reactPackage.createViewManagers(context).get(0)).createViewInstance(new ThemedReactContext(activity));
    activity.setContentView(view);
  }

  /**
   * Takes only the first argument, which must be a WritableNativeMap; anything else makes the cast
   * throw.
   */
  private void record(Object... args) {
    callbacks.add((WritableNativeMap) args[0]);
  }

  /**
   * Idles the main looper first, so that work posted to it has run before the fragment is looked
   * up in the placeholder's container.
   */
  private o shownBalanceView() {
    shadowOf(Looper.getMainLooper()).idle();
    return (o) activity.getSupportFragmentManager().findFragmentById(R.id.android_pay_placeholder2);
  }

  @Test
  public void packageGivesTheModuleAndTheManager() {
    assertEquals("TrueMoneyModule", module.getName());
    // This id is the container that shownBalanceView searches for the fragment.
    assertEquals(R.id.android_pay_placeholder2, view.getId());
    assertSame(view, activity.findViewById(R.id.android_pay_placeholder2));
  }

  @Test
  public void doLinksEmitsStatusTrue() {
    module.doLinks("link-token");
    module.unlink("link-token");

    // Index 0 belongs to doLinks, because unlink's event comes after it at index 1.
    assertEquals("doLinkAndroid", eventNames.get(0));
    assertEquals(true, events.get(0).get("status"));
  }

  @Test
  public void emptyTokenLinkFailsWithErrorAndToast() {
    module.doLinks("");

    assertEquals("doLinkAndroid", eventNames.get(0));
    assertEquals(false, events.get(0).get("status"));
    // Expects the 400 code and message that m gives for an empty token, and a toast as well.
    assertEquals("400", events.get(0).get("errCode"));
    assertEquals("Empty token", events.get(0).get("errMessage"));
    assertEquals("co loi khi lien ket", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void checkPermissionHoldsOnlyWhileATokenIsLinked() {
    // Event indexes follow the calls: 0 is this failed check, 1 is doLinks, 2 is the next check, 3
    // is unlink and 4 is the last check.
    assertFalse(module.checkPermission(BUNDLE_ID));
    assertEquals(false, events.get(0).get("status"));
    assertEquals("403", events.get(0).get("errCode"));

    module.doLinks("permission-token");
    assertTrue(module.checkPermission(BUNDLE_ID));
    assertEquals("checkPermissionAndroid", eventNames.get(2));
    assertEquals(true, events.get(2).get("status"));

    module.unlink("permission-token");
    assertFalse(module.checkPermission(BUNDLE_ID));
    assertEquals(false, events.get(4).get("status"));
  }

  @Test
  public void unlinkEmitsStatusTrueOnceThenFails() {
    module.doLinks("unlink-token");
    module.unlink("unlink-token");
    // Unlinking a second time finds no token, so the expected event at index 2 carries 404.
    module.unlink("unlink-token");

    assertEquals("unLinkAndroid", eventNames.get(1));
    assertEquals(true, events.get(1).get("status"));
    assertEquals(false, events.get(2).get("status"));
    assertEquals("404", events.get(2).get("errCode"));
    assertEquals("Token not linked", events.get(2).get("errMessage"));
  }

  @Test
  public void tmQRCodeGivesTheParsedFields() {
    // An empty first argument still gives the parsed fields.
    module.tmQRCode("", QR, this::record);

    WritableNativeMap result = callbacks.get(0);
    assertEquals(true, result.get("status"));
    assertEquals(QR, result.get("qrCode"));
    WritableNativeMap qr = (WritableNativeMap) result.get("qrObject");
    assertEquals("12", qr.get("qr_type"));
    assertEquals("150000", qr.get("amount"));
    assertEquals("Coffee", qr.get("point_of_sale"));
    assertEquals("P01", qr.get("point_of_sale_id"));
    assertEquals("Cafe", qr.get("payment_for"));
  }

  @Test
  public void tmQRCodeFailsOnBadPayloadAndReadsNullForAbsentIds() {
    // m reads the length from characters 2 and 3, here ZZ, and parseInt throws, so the answer is
    // the 422 error.
    module.tmQRCode("", "01ZZ12", this::record);
    // Id 01, length 02, value 11, and nothing after it, so ids 54 and 07 are absent.
    module.tmQRCode("", "010211", this::record);

    assertEquals(false, callbacks.get(0).get("status"));
    assertEquals("422", callbacks.get(0).get("errCode"));
    assertEquals("Invalid QR code", callbacks.get(0).get("errMessage"));
    WritableNativeMap qr = (WritableNativeMap) callbacks.get(1).get("qrObject");
    assertEquals("11", qr.get("qr_type"));
    // Expects an absent field as the string "null", not as a missing key.
    assertEquals("null", qr.get("amount"));
    assertEquals("null", qr.get("point_of_sale_id"));
  }

  @Test
  public void deepLinkReachesTheSdk() {
    module.deepLink("wallet://open");

    assertEquals("wallet://open", m.b().lastLink);
  }

  @Test
  public void tmViewBalanceShowsTheBalanceViewInThePlaceholder() {
    o balanceView = module.tmViewBalance();

    assertSame(balanceView, shownBalanceView());
    // The fragment's view should be the placeholder's first child.
    assertSame(balanceView.getView(), view.getChildAt(0));
  }

  @Test
  public void hideBalanceViewRemovesItAndEmitsViewFalseThenTrue() {
    module.tmViewBalance();
    // Lets the balance view get placed before it is hidden.
    shownBalanceView();
    module.hideBalanceView();

    assertNull(shownBalanceView());
    assertEquals(0, view.getChildCount());
    // Exactly two events, so tmViewBalance and shownBalanceView emit none; the view false event
    // comes before the view true one.
    assertEquals(List.of("TMRefreshBalance", "TMRefreshBalance"), eventNames);
    assertEquals(false, events.get(0).get("view"));
    assertEquals(true, events.get(1).get("view"));
  }

  @Test
  public void hideBalanceViewWithNoneShownEmitsOnlyViewFalse() {
    module.hideBalanceView();

    // With no balance view shown there is no second event.
    assertEquals(1, events.size());
    assertEquals(false, events.get(0).get("view"));
  }

  @Test
  public void destroyBalanceViewRemovesItAndCallsBack() {
    module.tmViewBalance();
    shownBalanceView();
    module.destroyBalanceView(this::record);

    assertNull(shownBalanceView());
    assertEquals(true, callbacks.get(0).get("status"));
  }

  @Test
  public void tmPayShowsTheUnpaidAnswer() {
    module.tmPay("pay-token", "project", 42, "agent", "app");

    // Expects the message of the 402 error that m answers every payment with.
    assertEquals("Unpaid: no wallet payment service here", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void tmPayInShowsTheUnpaidAnswer() {
    module.tmPayIn("pay-token");

    assertEquals("Unpaid: no wallet payment service here", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void withNoCurrentActivityNothingHappensAndCheckPermissionReturnsTheStoredStatus() {
    module.doLinks("stored-token");
    module.checkPermission(BUNDLE_ID);
    // Clears the current activity; events.clear drops the two events from the setup calls, so what
    // follows starts from an empty list.
    context.onHostResume(null);
    events.clear();

    module.unlink("stored-token");
    // Expects true, the status from the earlier check, even though unlink was called in between.
    assertTrue(module.checkPermission(BUNDLE_ID));
    module.tmQRCode("", QR, this::record);
    module.tmPayIn("pay-token");

    assertTrue(events.isEmpty());
    assertTrue(callbacks.isEmpty());
    assertNull(ShadowToast.getTextOfLatestToast());

    // Restores the activity so that this unlink runs, which removes the token from the shared m
    // instance.
    context.onHostResume(activity);
    module.unlink("stored-token");
  }
}
