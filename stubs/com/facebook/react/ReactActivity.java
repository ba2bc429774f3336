// Stand-in for React Native's ReactActivity; not its code.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {
  private ReactActivityDelegate delegate;

  protected String getMainComponentName() { return null; }
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }
  public ReactActivityDelegate getReactActivityDelegate() { return delegate; }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    delegate = createReactActivityDelegate();
    delegate.onCreate(savedInstanceState);
  }

  /**
   * Goes straight to the default, unlike React Native, which asks its delegate first.
   */
  @Override
  public void onBackPressed() { invokeDefaultOnBackPressed(); }
  public void invokeDefaultOnBackPressed() { super.onBackPressed(); }
}
