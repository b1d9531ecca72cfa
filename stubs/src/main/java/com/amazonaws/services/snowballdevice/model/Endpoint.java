// Stand-in (stubs/) for the device SDK's data class of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Endpoint {
    private String protocol;
    private String host;
    private Integer port;

    public Endpoint withProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public Endpoint withHost(String host) {
        this.host = host;
        return this;
    }

    public Endpoint withPort(Integer port) {
        this.port = port;
        return this;
    }
}
