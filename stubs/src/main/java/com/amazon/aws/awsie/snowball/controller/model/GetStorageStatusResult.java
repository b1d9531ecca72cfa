// Stand-in (stubs/) for the legacy controller client's model class of this name: a plain bean for the
// JSON that the client and the device stand-in exchange.
// snowballStatus is the answering device's, status the job's (for a cluster, every device's).
package com.amazon.aws.awsie.snowball.controller.model;

import lombok.Data;

@Data
public class GetStorageStatusResult {
    private SnowballStorageStatus snowballStatus;
    private StorageStatus status;
}
