// Stand-in (stubs/) for the device maker's NFC payload: what the verification app is given for one
// device of the job, named by its serial number.
package com.amazonaws.snowballdevice.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class NFCPayload {
    private String snowballId;
}
