package com.evronix.taptapandroid;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import vn.com.truemoney.tmvsdk.k;
import vn.com.truemoney.tmvsdk.l;
import vn.com.truemoney.tmvsdk.m;

/**
 * The app's activity, where React Native shows its views; starts the SDK's payments, and shows
 * each answer as a short toast.
 */
public class MainActivity extends AppCompatActivity {

  private final l paymentAnswer = new l() {
    @Override
    public void a(Object response) {
      Toast.makeText(MainActivity.this, "" + response, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(k error) {
      Toast.makeText(MainActivity.this, error.b, Toast.LENGTH_SHORT).show();
    }
  };

  /** Pays the order through the SDK. */
  public void pay(String token, String projectId, String source, String tmAgent, int orderId) {
    m.b().a(this, token, projectId, source, tmAgent, orderId, paymentAnswer);
  }

  /** Pays in (tops up) the wallet through the SDK. */
  public void payIn(String token) {
    m.b().a(this, token, paymentAnswer);
  }
}
