package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Compares the signing certificate and the APK's resources.arsc against fixed SHA-256 digests.
 * Digests come out as uppercase hex and are compared ignoring case, so mixed-case constants still
 * match.
 */
public abstract class AppIntegrityChecker {

    // SHA-256 (hex) of the accepted signing certificate(s).
    public static final String[] TRUSTED_SIGNATURE_SHA256_HEX = new String[] { "DCDB31EB78FD6D0240BB957FC00A6376D3A5FBD6198FBEB4FA51251EA79C2609"
    };

    // SHA-256 (hex) of the accepted APK `resources.arsc` entries.
    public static final String[] TRUSTED_APK_RESOURCES_SHA256_HEX = new String[] {
            "542FBB563685B7561239C63566FF380A226D20DB348CF36297E49126F47411FC",
            "77B4398804616c7F77F4D8572B1302ABD142E51D737E81D9EDB2104A98CCB533"
    };

    // Helper: hex encode bytes
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF maps negative bytes to 0..255, so -1 gives "ff" instead of
            // "ffffffff".
            String hex = Integer.toHexString(0xFF & b);
            // Values below 16 get a leading zero so every byte takes exactly two characters: 0x0A
            // becomes "0A".
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    // Compute SHA-256 of data read from InputStream
    public static String sha256OfStream(InputStream is) {
        // The finally block closes the stream on every path. Returns null if SHA-256 is
        // unavailable or a read fails.
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8192-byte chunks so a large entry is never held in memory at once.
            while ((read = is.read(buffer)) != -1) {
                md.update(buffer, 0, read);
            }
            byte[] digest = md.digest();
            return toHexString(digest);
        } catch (NoSuchAlgorithmException | IOException e) {
            e.getMessage();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // Compute SHA-256 of the APK's resources.arsc inside the installed APK file
    public static String apkResourcesDigest(Context ctx) {
        // Returns null when the path is missing, the APK or entry is absent, or any exception
        // occurs. Callers count null as a mismatch.
        try {
            PackageManager pm = ctx.getPackageManager();
            String sourceDir = pm.getApplicationInfo(ctx.getPackageName(), 0).sourceDir;
            if (sourceDir == null)
                return null;
            File apkFile = new File(sourceDir);
            if (!apkFile.exists())
                return null;

            ZipFile zip = new ZipFile(apkFile);
            // The zip is closed on every path, including the early return for a missing entry.
            try {
                ZipEntry entry = zip.getEntry("resources.arsc");
                if (entry == null)
                    return null;
                InputStream is = zip.getInputStream(entry);
                return sha256OfStream(is);
            } finally {
                zip.close();
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            return null;
        }
    }

    // Compute SHA-256 of the signature (PackageInfo.signatures) — used to check
    // signing cert.
    public static String signatureSha256(Signature sig) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // Hashes the bytes from toByteArray, so the result only matches a listed digest taken
            // over the same encoding.
            byte[] d = md.digest(sig.toByteArray());
            return toHexString(d);
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Check whether app is considered "trusted" by comparing signature and
     * resources.arsc to expected values.
     *
     * @param ctx - app context
     * @return true if trusted, false otherwise
     *         - Debuggable builds (ApplicationInfo.FLAG_DEBUGGABLE) go through the same checks.
     */
    public static boolean isAppTrusted(Context ctx) {
        // Check signature
        boolean sigOk = isSignatureTrusted(ctx);
        // A signature mismatch returns before the APK file is opened.
        if (!sigOk) {
            return false;
        }

        // Check APK resources hash (detects repack)
        boolean apkOk = isApkIntact(ctx);

        // App is trusted only if both signature and APK resources are valid
        return sigOk && apkOk;
    }

    public static boolean isApkIntact(Context ctx) {
        return isApkHashTrusted(ctx);
    }

    // Checks signature hash
    public static boolean isSignatureTrusted(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // GET_SIGNATURES fills pi.signatures. It is enough for one signature to match any
            // listed digest.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] sigs = pi.signatures;
            if (sigs == null || sigs.length == 0)
                return false;

            for (Signature s : sigs) {
                String digest = signatureSha256(s);
                for (String allowed : TRUSTED_SIGNATURE_SHA256_HEX) {
                    if (allowed != null && allowed.equalsIgnoreCase(digest)) {
                        return true;
                    }
                }
            }
            // if no match -> not trusted
            signatureSha256(sigs[0]);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
            return false;
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            return false;
        }
    }

    // Checks apk resources.arsc hash
    public static boolean isApkHashTrusted(Context ctx) {
        try {
            if (TRUSTED_APK_RESOURCES_SHA256_HEX == null || TRUSTED_APK_RESOURCES_SHA256_HEX.length == 0) {
                // No hash configured: never trusted
                apkResourcesDigest(ctx);
                return false;
            }

            // A null digest, from a read failure or a missing entry, counts as a mismatch.
            String digest = apkResourcesDigest(ctx);
            if (digest == null)
                return false;

            // Any listed digest may match, so more than one build's resource table can pass.
            for (String allowed : TRUSTED_APK_RESOURCES_SHA256_HEX) {
                if (allowed != null && allowed.equalsIgnoreCase(digest)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            return false;
        }
    }
}
