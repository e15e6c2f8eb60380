// Stand-in for the EasyFloat library (not served by Maven): answer of the overlay-permission request.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
