/*
 * Callback interface that receives an integer index for writing data.
 */
package jp.co.ralsafen.nsdev.ConfigurationDataLibrary;

import java.util.EventListener;

public interface NSDEV_CDL_WriteDataListener extends EventListener {
  void writeData(int index);
}
