/*
 * One-method contract for anything that can supply a Conductor Router.
 */
package com.velvabex.base.presentation.view;

import com.bluelinelabs.conductor.Router;

public interface RouterProvider {
    Router getRouter();
}
