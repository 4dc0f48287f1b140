// Backend replacement (tests only; the vendor's backend can't be had): its state: accounts, tickets, SMS and image codes.
package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The backend replacement's state, in memory: accounts, tickets (TGT → phone, ST → TGT; an ST is valid while its
 * TGT is), and the SMS and image codes it issued, which a test's own call may read.
 */
public final class Store {
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, String> tgts = new HashMap<>();
    private static final Map<String, String> sts = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, String> imageCodes = new HashMap<>();
    private static final Random random = new Random();

    private Store() {
    }

    public static synchronized Account addAccount(String phone, String password) {
        Account account = new Account(phone, password);
        accounts.put(phone, account);
        return account;
    }

    public static synchronized Account account(String phone) {
        return accounts.get(phone);
    }

    /** A new TGT for the right phone and password, else null. */
    public static synchronized String login(String phone, String password) {
        Account account = accounts.get(phone);
        if (account == null || !account.password.equals(password)) {
            return null;
        }
        String tgt = "TGT-" + UUID.randomUUID();
        tgts.put(tgt, phone);
        return tgt;
    }

    public static synchronized void logout(String tgt) {
        tgts.remove(tgt);
    }

    /** A new ST for a live TGT, else null. */
    public static synchronized String serviceTicket(String tgt) {
        if (!tgts.containsKey(tgt)) {
            return null;
        }
        String st = "ST-" + UUID.randomUUID();
        sts.put(st, tgt);
        return st;
    }

    /** The account of a valid ST, else null. */
    public static synchronized Account user(String st) {
        String phone = st == null ? null : tgts.get(sts.get(st));
        return phone == null ? null : accounts.get(phone);
    }

    /** Issues a 6-digit SMS code for the phone and prints the SMS, as a gateway would send it. */
    public static synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[sms] to " + phone + ": 您的验证码是" + code);
        return code;
    }

    public static synchronized String lastSms(String phone) {
        return smsCodes.get(phone);
    }

    /** Issues an image code of len letters and digits for the key. */
    public static synchronized String newImageCode(String key, int len) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) {
            code.append(chars.charAt(random.nextInt(chars.length())));
        }
        imageCodes.put(key, code.toString());
        return code.toString();
    }

    public static synchronized String imageCode(String key) {
        return imageCodes.get(key);
    }
}
