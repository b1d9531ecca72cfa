// Stand-in (stubs/) for the device SDK's exception of this name: a parameter that the operation needs was not given.
// The device client throws it when an error reply names it.
package com.amazonaws.services.snowballdevice.model;

public class MissingParameterException extends RuntimeException {
    public MissingParameterException(String message) {
        super(message);
    }
}
