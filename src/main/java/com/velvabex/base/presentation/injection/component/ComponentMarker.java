package com.velvabex.base.presentation.injection.component;

/**
 * Marker type with no members, extended by PresenterComponent.
 */
public interface ComponentMarker {
}
