package com.velvabex.location;

/**
 * Delegate a bound client can hand to the location service.
 */
public interface LocationDelegate {
}
