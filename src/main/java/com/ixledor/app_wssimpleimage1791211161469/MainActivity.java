/*
 * Activity whose onCreate fills its whole window with one AppView, built with the activity as
 * context.
 */
package com.ixledor.app_wssimpleimage1791211161469;

import android.app.Activity;
import android.os.Bundle;

import com.ixledor.generatedapp.AppView;

public final class MainActivity extends Activity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(new AppView(this));
  }
}
