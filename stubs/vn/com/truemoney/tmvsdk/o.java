/* Stand-in for the wallet-payment SDK: only what this project calls. */
package vn.com.truemoney.tmvsdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The balance view; no balance can be read here, so it shows a word. */
public class o extends Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    TextView view = new TextView(inflater.getContext());
    view.setText("Wallet");
    return view;
  }
}
