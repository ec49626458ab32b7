/*
 * Callback interface that reports an integer result and an accompanying object.
 */
package jp.co.ralsafen.nsdev.ConfigurationDataLibrary;

import java.util.EventListener;

public interface NSDEV_CDL_OkClickListener extends EventListener {
  void click(int result, Object obj);
}
