// Stand-in for React Native's ReactActivityDelegate; not its code.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final String mainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.mainComponentName = mainComponentName;
  }
  public String getMainComponentName() { return mainComponentName; }
  public boolean isFabricEnabled() { return false; }
  /**
   * Does nothing here; React Native's starts the app.
   */
  public void onCreate(Bundle savedInstanceState) {}
}
