/*
 * The four tabs a transfer screen can show: recent, nearby, contacts and search.
 */
package com.velvabex.humanid.transfer.presentation;

public enum Tab {
  RECENT, NEARBY, CONTACTS, SEARCH
}
