/*
 * Wraps a Mac in a fingerprint CryptoObject so an authentication request can carry it.
 */
package unnamed;

import android.hardware.fingerprint.FingerprintManager;

import javax.crypto.Mac;

public abstract class CryptoObjectFactory {
    public static FingerprintManager.CryptoObject newCryptoObject(Mac mac) {
        return new FingerprintManager.CryptoObject(mac);
    }
}
