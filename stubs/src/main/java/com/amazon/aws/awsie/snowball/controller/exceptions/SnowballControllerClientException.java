// Stand-in (stubs/) for the legacy controller client's exception of this name, thrown when the controller could not be reached or the reply not received.
package com.amazon.aws.awsie.snowball.controller.exceptions;

public class SnowballControllerClientException extends RuntimeException {
    public SnowballControllerClientException(String message) {
        super(message);
    }
}
