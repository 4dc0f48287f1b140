/*
 * Aggregate figures for a user's holdings: sold and locked portions, account balances and
 * subscriptions, all as display strings.
 */
package com.zalnolix.hq.module.mine.protocol;

import java.io.Serializable;

public class StockStaticsProtocol implements Serializable {


    /**
     * total : 39,775.60
     * stockpileAllAmount : 0.7500
     * stockpileAllHighestIncome : 12,184
     * stockpileAllLowestIncome : -14,911.00
     * stockpileAllPrice : 37,592.10
     * delegateMoneySum : 3,785.40
     * stockpileSoldAmount : 0.1008
     * stockpileSoldPrice : 12,023.00
     * stockpileLockAmount : 0.1208
     * stockpileLockPrice : 15,507.20
     * stockpileHoldAmount : 0.8500
     * stockpileHoldPrice : 63,878.60
     */

    public String total;
    /**
     * Values arrive with thousands separators, e.g. "39,775.60", and Double.parseDouble throws
     * NumberFormatException on them, so remove the commas before parsing.
     */
    public String stockpileAllAmount;
    public String stockpileAllHighestIncome;
    public String stockpileAllLowestIncome;
    public String stockpileAllPrice;
    public String delegateMoneySum;
    public String stockpileSoldAmount;
    public String stockpileSoldPrice;
    public String stockpileLockAmount;
    public String stockpileLockPrice;
    public String stockpileLockIncome;
    public String stockpileHoldAmount;
    public String stockpileHoldPrice;
    public String stockpileHoldHighestPrice;
    public String stockpileHoldLowestPrice;

    /**
     * The account, subscription and futures figures form a separate group from the stockpile
     * fields above.
     */
    public String account;
    public String accountIncome;
    public String accountLocked;
    public String subscription;
    public String subscriptionNum;
    public String futuresAllPrice;
    public String futuresStockpiledHighestIncome;

    public String soldMoney;
    public String soldStockpileIncome;
    /**
     * A URL string rather than a figure.
     */
    public String explain_url;

}
