// Backend replacement (tests only; the vendor's backend can't be had): one user and what the user holds.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A user of the backend replacement, keyed by phone. Routes add the fields their jobs need. */
public class Account {
    public final String phone;
    public String password;
    public String nickname;
    public String img = "";
    /** VIP grade 0..12, and the time (ms) the membership ends; 0 = never a VIP. */
    public int levelNum;
    public long vipUntil;
    /** 余额 (subscriptionAmount) and 收益 (personalAmount), in yuan. */
    public double balance;
    public double income;
    public final List<Message> messages = new ArrayList<>();
    /** Every change of 收益 (accountType "001") or 余额 ("002"), newest last. */
    public final List<Bill> bills = new ArrayList<>();
    /** Every 认购 paid from 余额 by /v2/subscription (DetailsRoutes), oldest first; the hq lists read it. */
    public final List<Subscription> subscriptions = new ArrayList<>();
    /**
     * 实名认证 (CenterRoutes): "0" never sent, "1" passed, "2" in review, "3" rejected (certifyReject says why);
     * authStatus() also reads "4" (expired) off the ID's deadline. certification holds what /v2/commitCertify was sent.
     */
    public String realAuthStatus = "0";
    public String certifyReject = "";
    public final Map<String, String> certification = new HashMap<>();
    /** The bound Alipay account ("" = none) and when it was bound (ms). */
    public String payAccount = "";
    public long payBoundAt;
    /** Every 备货 set by /v2/stockpile/add-stockpile-v2 (HqRoutes), oldest first; the mine stockpile lists read it. */
    public final List<Stockpile> stockpiles = new ArrayList<>();
    /** 货权券 (MineRoutes), oldest first, and the exchange chances (机会数) left to spend on them. */
    public final List<Voucher> vouchers = new ArrayList<>();
    public int chances;

    public Account(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    /** realAuthStatus, or "4" once a passed certification's ID deadline (yyyy-MM-dd) is behind today. */
    public String authStatus() {
        String deadline = certification.getOrDefault("idcardDeadlineDate", "");
        boolean expired = !deadline.isEmpty() && deadline.compareTo(Response.format("yyyy-MM-dd", System.currentTimeMillis())) < 0;
        return "1".equals(realAuthStatus) && expired ? "4" : realAuthStatus;
    }

    public int unreadCount() {
        int n = 0;
        for (Message m : messages) {
            n += m.read ? 0 : 1;
        }
        return n;
    }

    /**
     * Moves a sum on 收益 ("001", income) or 余额 ("002", balance), records the bill and tells the user in a
     * message. Callers check the sums first.
     */
    public Bill addBill(String accountType, String title, double change) {
        Bill bill = new Bill();
        bill.id = String.valueOf(bills.size() + 1);
        bill.accountType = accountType;
        bill.title = title;
        bill.change = change;
        bill.preAmount = "001".equals(accountType) ? income : balance;
        if ("001".equals(accountType)) {
            income += change;
        } else {
            balance += change;
        }
        bill.amount = bill.preAmount + change;
        bill.createTime = System.currentTimeMillis();
        bills.add(bill);
        Message message = new Message();
        message.id = String.valueOf(messages.size() + 1);
        message.type = "1";
        message.title = title;
        message.content = String.format("%s %+.2f元，%s余额 %.2f元", title, change, "001".equals(accountType) ? "收益" : "账户", bill.amount);
        message.sendDate = bill.createTime;
        messages.add(message);
        return bill;
    }

    public static class Bill {
        public String id;
        public String accountType;
        public String title;
        public double change;
        public double preAmount;
        public double amount;
        public long createTime;
    }

    /**
     * One subscription: id "1","2",… per account; ipoId = Catalog.Goods id (the period, find(ipoId) gives goods,
     * ballotTime, deliveryDate); amount = shares bought; price = subscriptionPrice per share then; paid =
     * amount × price taken from 余额 (bill "002"); createTime in ms. won = shares won by the draw, -1 until
     * HqRoutes.draw settles it once the period's ballotTime has passed (one made won already, e.g. by a voucher
     * exchange, stays as set). The user holds, per ipoId, the sum of won less the stockpiles' amounts
     * (HqRoutes.available).
     */
    public static class Subscription {
        public String id;
        public String ipoId;
        public int amount;
        public double price;
        public double paid;
        public long createTime;
        public int won = -1;
    }

    /**
     * One 备货 (shares of a holding put up for sale) from /v2/stockpile/add-stockpile-v2: id "1","2",… per account;
     * ipoId = the held period (Catalog.Goods id); amount = shares, taken out of the holding; lowest/highest = the
     * sale price range in yuan per share (全球购: both the fixed price); cost = the subscription price paid per
     * share (0 when the goods cannot be traded, i.e. came by voucher); createTime in ms.
     */
    public static class Stockpile {
        public String id;
        public String ipoId;
        public int amount;
        public double lowest;
        public double highest;
        public double cost;
        public long createTime;
    }

    /**
     * One 货权券: exchanging it spends `chance` of the user's chances and gives one share of period ipoId (a
     * Subscription already won, price 0). status "1" usable, "2" exchanged; times in ms.
     */
    public static class Voucher {
        public String id;
        public String ipoId;
        public int chance;
        public String status = "1";
        public long beginTime;
        public long invalidTime;
    }

    public static class Message {
        public String id;
        public String type;
        public String title;
        public String content;
        public long sendDate;
        public boolean read;
    }
}
