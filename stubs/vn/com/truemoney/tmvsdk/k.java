/* Stand-in for the wallet-payment SDK: only what this project calls. */
package vn.com.truemoney.tmvsdk;

/** An error: a is its code, b its message. */
public class k {
  public final String a;
  public final String b;

  public k(String code, String message) {
    a = code;
    b = message;
  }
}
