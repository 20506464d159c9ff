/* Stand-in for the wallet-payment SDK: only what this project calls. */
package vn.com.truemoney.tmvsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The SDK, answering each call from its input: it keeps in memory which tokens are linked, and to
 * which package. Payments always answer unpaid.
 */
public class m {
  private static final m INSTANCE = new m();

  private final Map<String, String> linkedPackages = new HashMap<>();

  /** The last deep link that the wallet app was asked to open; the app isn't here. */
  public String lastLink;

  public static m b() {
    return INSTANCE;
  }

  public void a(String token, String packageName, l answer) {
    if (token == null || token.isEmpty()) {
      answer.a(new k("400", "Empty token"));
      return;
    }
    linkedPackages.put(token, packageName);
    answer.a(token);
  }

  /** Permission: granted while some token is linked to the bundle id. */
  public void a(String bundleId, l answer) {
    if (linkedPackages.containsValue(bundleId)) {
      answer.a(bundleId);
    } else {
      answer.a(new k("403", "No wallet linked to " + bundleId));
    }
  }

  public void b(String token, l answer) {
    if (linkedPackages.remove(token) != null) {
      answer.a(token);
    } else {
      answer.a(new k("404", "Token not linked"));
    }
  }

  /**
   * Parses an EMV merchant-presented QR payload: a two-digit id, a two-digit length, that many
   * characters of value, repeated; the fields of id 62 are nested the same way.
   */
  public void c(String myQR, String qrCode, l answer) {
    HashMap<String, Object> qr = new HashMap<>();
    try {
      Map<String, String> fields = fields(qrCode);
      Map<String, String> extra = fields(fields.getOrDefault("62", ""));
      qr.put("qr_type", fields.get("01"));
      qr.put("amount", fields.get("54"));
      qr.put("point_of_sale", fields.get("59"));
      qr.put("payment_for", extra.get("08"));
      qr.put("point_of_sale_id", extra.get("07"));
      qr.values().removeIf(Objects::isNull);
    } catch (RuntimeException e) {
      answer.a(new k("422", "Invalid QR code"));
      return;
    }
    answer.a(qr);
  }

  private static Map<String, String> fields(String payload) {
    Map<String, String> fields = new HashMap<>();
    for (int i = 0; i < payload.length(); ) {
      int length = Integer.parseInt(payload.substring(i + 2, i + 4));
      fields.put(payload.substring(i, i + 2), payload.substring(i + 4, i + 4 + length));
      i += 4 + length;
    }
    return fields;
  }

  /** Opens the deep link in the wallet app. */
  public void a(String link) {
    lastLink = link;
  }

  /** Pays the order; a billing stand-in, so it always answers unpaid. */
  public void a(Activity activity, String token, String projectId, String source, String tmAgent, int orderId, l answer) {
    answer.a(new k("402", "Unpaid: no wallet payment service here"));
  }

  /** Pays in (tops up) the wallet; a billing stand-in, so it always answers unpaid. */
  public void a(Activity activity, String token, l answer) {
    answer.a(new k("402", "Unpaid: no wallet payment service here"));
  }
}
