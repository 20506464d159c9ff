/* Stand-in for the wallet-payment SDK: only what this project calls. */
package vn.com.truemoney.tmvsdk;

/** The answer to an SDK call: a(response) on success, a(error) on failure. */
public interface l {
  void a(Object response);

  void a(k error);
}
