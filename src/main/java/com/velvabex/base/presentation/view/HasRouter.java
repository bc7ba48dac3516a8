package com.velvabex.base.presentation.view;

/**
 * An activity that hosts a Conductor router (the name the navigators use for {@link RouterProvider}).
 */
public interface HasRouter extends RouterProvider {
}
