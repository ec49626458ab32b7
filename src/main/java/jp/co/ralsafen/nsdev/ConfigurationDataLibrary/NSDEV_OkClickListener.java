/*
 * Callback interface with a single no-argument click method.
 */
package jp.co.ralsafen.nsdev.ConfigurationDataLibrary;

import java.util.EventListener;

public interface NSDEV_OkClickListener extends EventListener{
  void click();
}
