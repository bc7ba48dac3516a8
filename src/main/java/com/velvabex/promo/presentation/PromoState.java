/*
 * Stages of the verification flow that the presenter moves through and renders.
 */
package com.velvabex.promo.presentation;

public enum PromoState {
    INTRO,
    CAMERA_ACTIVE,
    PROCESSING,
    ERROR,
    COMPLETED
}
