/*
 * Callback type that a target controller implements to receive an entered e-mail address.
 */
package com.velvabex.base.presentation.controller.base;

public interface EmailReceiver {

    public void setEmail(String email);
}
