/*
 * Callbacks that report, with the Tab involved, a tab change and a tab selection.
 */
package com.velvabex.humanid.transfer.presentation;

public interface TabListener {
  void onTabChanged(Tab tab);
  void onTabSelected(Tab tab);
}
