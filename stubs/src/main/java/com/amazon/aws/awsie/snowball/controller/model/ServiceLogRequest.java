// Stand-in (stubs/) for the legacy controller client's model class of this name: a plain bean for the
// JSON that the client and the device stand-in exchange.
package com.amazon.aws.awsie.snowball.controller.model;

import lombok.Data;

@Data
public class ServiceLogRequest {
    private LogType logType;

    public enum LogType {
        SERVICE
    }
}
