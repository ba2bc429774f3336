// Stand-in for React Native's DefaultNewArchitectureEntryPoint; not its code.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  var fabricEnabled = false
}
