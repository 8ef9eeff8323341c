/*
 * Defines one int constant, DEFAULT_CODE, which the static initializer sets to zero.
 */
package app.referrer.aidl;

public final class TransactionCodes {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
        TransactionCodes.class.getClassLoader();
    }
}
