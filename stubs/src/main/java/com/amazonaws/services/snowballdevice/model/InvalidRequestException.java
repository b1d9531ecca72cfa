// Stand-in (stubs/) for the device SDK's exception of this name: the device refuses the request in its present state.
// The device client throws it when an error reply names it.
package com.amazonaws.services.snowballdevice.model;

public class InvalidRequestException extends RuntimeException {
    public InvalidRequestException(String message) {
        super(message);
    }
}
