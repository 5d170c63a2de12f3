package com.google.android.apps.authenticator;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Gives the time objects and computes one-time passwords (RFC 4226 HOTP, RFC 6238 TOTP with
 * HMAC-SHA1 and 6 digits) for the stored accounts.
 */
public class OtpEngine {

    /** Number of digits of a code. */
    private static final int CODE_DIGITS = 6;
    private static final int CODE_MODULUS = 1000000;
    private static final String HMAC_ALGORITHM = "HmacSHA1";

    private final AccountStore accountStore;
    private final TimeSource timeSource;
    private final TimeProvider timeProvider;

    public OtpEngine(AccountStore accountStore, TimeSource timeSource) {
        this.accountStore = accountStore;
        this.timeSource = timeSource;
        this.timeProvider = new TimeProvider(timeSource);
    }

    public TimeProvider getTimeProvider() {
        return timeProvider;
    }

    public TimeSource getTimeSource() {
        return timeSource;
    }

    /**
     * Computes the next code of an account. For a TOTP account this is the code of the current
     * 30-second step. For an HOTP account the counter is first advanced by one and stored, and
     * the code is that of the new counter.
     *
     * @throws InvalidAccountException if the account is not stored or its secret is unusable.
     */
    public String getNextCode(String accountName) throws InvalidAccountException {
        AccountStore.OtpType type = accountStore.getType(accountName);
        String secret = accountStore.getSecret(accountName);
        if (type == null || secret == null) {
            throw new InvalidAccountException("No account named " + accountName);
        }
        byte[] key = decodeKey(accountName, secret);

        long movingFactor;
        if (type == AccountStore.OtpType.HOTP) {
            int counter = getStoredCounter(accountName) + 1;
            accountStore.update(accountName, secret, accountName, type, counter);
            movingFactor = counter;
        } else {
            movingFactor = timeProvider.getCurrentStepIndex();
        }
        return computeCode(key, movingFactor);
    }

    /**
     * Computes the HOTP code for the counter as stored, without advancing it.
     *
     * @throws InvalidAccountException if the account is not stored or its secret is unusable.
     */
    public String getCodeForStoredCounter(String accountName) throws InvalidAccountException {
        String secret = accountStore.getSecret(accountName);
        if (secret == null) {
            throw new InvalidAccountException("No account named " + accountName);
        }
        return computeCode(decodeKey(accountName, secret), getStoredCounter(accountName));
    }

    private int getStoredCounter(String accountName) {
        Integer counter = accountStore.getCounter(accountName);
        return (counter == null) ? AccountStore.DEFAULT_COUNTER : counter;
    }

    private static byte[] decodeKey(String accountName, String secret)
            throws InvalidAccountException {
        byte[] key = AccountStore.decodeSecret(secret);
        // HMAC needs a non-empty key.
        if (key == null || key.length == 0) {
            throw new InvalidAccountException("Unusable secret for account " + accountName);
        }
        return key;
    }

    /**
     * RFC 4226 HOTP: HMAC-SHA1 of the 8-byte big-endian moving factor, dynamic truncation, last
     * 6 decimal digits, zero-padded.
     */
    static String computeCode(byte[] key, long movingFactor) {
        byte[] message = new byte[8];
        for (int i = 7; i >= 0; i--) {
            message[i] = (byte) movingFactor;
            movingFactor >>>= 8;
        }

        byte[] hash;
        try {
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            mac.init(new SecretKeySpec(key, HMAC_ALGORITHM));
            hash = mac.doFinal(message);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("HmacSHA1 is not available", e);
        }

        // Dynamic truncation: the low 4 bits of the last byte pick 4 bytes; the top bit is
        // dropped.
        int offset = hash[hash.length - 1] & 0x0f;
        int binary = ((hash[offset] & 0x7f) << 24)
                | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8)
                | (hash[offset + 3] & 0xff);

        StringBuilder code = new StringBuilder(Integer.toString(binary % CODE_MODULUS));
        while (code.length() < CODE_DIGITS) {
            code.insert(0, '0');
        }
        return code.toString();
    }
}
