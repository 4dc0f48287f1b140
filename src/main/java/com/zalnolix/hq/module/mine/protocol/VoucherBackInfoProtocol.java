/*
 * Voucher use reply: an ipoId and a msg text, "success" in the sample.
 */
package com.zalnolix.hq.module.mine.protocol;

import java.io.Serializable;

public class VoucherBackInfoProtocol implements Serializable {

    /**
     * ipoId : 01532323795637493760
     * msg : success
     */

    public String ipoId;
    public String msg;
}
