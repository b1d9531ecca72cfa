// Stand-in (stubs/) for the SDK's access key bean: a key id and its secret.
package com.amazonaws.services.identitymanagement.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AccessKey {
    private String accessKeyId;
    private String secretAccessKey;
}
