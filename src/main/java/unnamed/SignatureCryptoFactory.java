/*
 * Wraps a java.security.Signature in a FingerprintManager.CryptoObject, the Signature counterpart
 * of CipherCryptoFactory.
 */
package unnamed;

import android.hardware.fingerprint.FingerprintManager;

import java.security.Signature;

public abstract class SignatureCryptoFactory
{
    public static FingerprintManager.CryptoObject createCryptoObject(Signature signature)
    {
        return new FingerprintManager.CryptoObject(signature);
    }
}
