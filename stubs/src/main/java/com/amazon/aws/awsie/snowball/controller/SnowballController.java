// Stand-in (stubs/) for the legacy controller client's interface: the operations that the commands call.
// SnowballControllerClient.newSecureClient gives the working implementation.
package com.amazon.aws.awsie.snowball.controller;

import com.amazon.aws.awsie.snowball.controller.model.GetCredentialsRequest;
import com.amazon.aws.awsie.snowball.controller.model.GetCredentialsResult;
import com.amazon.aws.awsie.snowball.controller.model.GetStorageStatusRequest;
import com.amazon.aws.awsie.snowball.controller.model.GetStorageStatusResult;
import com.amazon.aws.awsie.snowball.controller.model.GetUnlockStatusRequest;
import com.amazon.aws.awsie.snowball.controller.model.GetUnlockStatusResult;
import com.amazon.aws.awsie.snowball.controller.model.LogStatusResult;
import com.amazon.aws.awsie.snowball.controller.model.ServiceLogRequest;
import com.amazon.aws.awsie.snowball.controller.model.UnlockSnowballRequest;
import com.amazon.aws.awsie.snowball.controller.model.UnlockSnowballResult;

public interface SnowballController {
    UnlockSnowballResult unlockSnowball(UnlockSnowballRequest request);

    GetUnlockStatusResult getUnlockStatus(GetUnlockStatusRequest request);

    GetStorageStatusResult getStorageStatus(GetStorageStatusRequest request);

    GetCredentialsResult getCredentials(GetCredentialsRequest request);

    LogStatusResult downloadLogs(ServiceLogRequest request);
}
