/*
 * Wraps a Cipher in a FingerprintManager.CryptoObject through one static call, passing the
 * argument unchanged.
 */
package unnamed;

import android.hardware.fingerprint.FingerprintManager;

import javax.crypto.Cipher;

public abstract class CipherCryptoFactory
{
    public static FingerprintManager.CryptoObject createCryptoObject(Cipher cipher)
    {
        return new FingerprintManager.CryptoObject(cipher);
    }
}
