// Stand-in (stubs/) for the device SDK's request of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ListCertificatesRequest extends BaseRequest {
    private String nextToken;
}
