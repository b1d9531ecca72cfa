// Stand-in (stubs/) for the device SDK's exception of this name: the named resource does not exist on the device.
// The device client throws it when an error reply names it.
package com.amazonaws.services.snowballdevice.model;

public class ResourceNotFoundException extends RuntimeException {
    public ResourceNotFoundException(String message) {
        super(message);
    }
}
