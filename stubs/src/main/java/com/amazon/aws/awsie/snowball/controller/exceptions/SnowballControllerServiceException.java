// Stand-in (stubs/) for the legacy controller client's exception of this name, thrown when the controller answered with an error.
package com.amazon.aws.awsie.snowball.controller.exceptions;

public class SnowballControllerServiceException extends RuntimeException {
    public SnowballControllerServiceException(String message) {
        super(message);
    }
}
