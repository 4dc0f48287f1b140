/*
 * Consumed and remaining use counts as boxed Doubles; either may be null, and unboxing a null
 * throws NullPointerException.
 */
package com.zalnolix.hq.module.mine.protocol;

import java.io.Serializable;

public class VoucherUseInfoProtocol implements Serializable {

    /**
     * consumeChance : 0.0
     * surplusChance : 2.0
     */

    public Double consumeChance;
    public Double surplusChance;
}
