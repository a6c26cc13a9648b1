/*
 * Reads the signing certificate of an installed package through the PackageManager and returns it
 * either as a map of X.509 fields or as one encoded string. init must run first to store the
 * application context. Until then getSignatureInfo returns an empty map. getSignatures picks the
 * PackageManager API by platform level, and both public methods use only the first signer.
 * Failures at every step are swallowed, so callers get an empty map, missing keys or an empty
 * string instead of an exception.
 */
package jaldalix.optional.union;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;

public class SignatureHelper {
    /**
     * Set only by init and read by both public lookups; null until init has run.
     */
    private static Context appContext = null;

    public static HashMap<String, String> getSignatureInfo(String packageName) {
        if (appContext != null) {
            Signature[] signatures = getSignatures(appContext, packageName);
            // Only the first signer is parsed and any further signers are ignored. A null context,
            // a null or empty package name, or a failed lookup all end in the empty map returned
            // below.
            if (signatures != null && signatures.length > 0) {
                byte[] signature = signatures[0].toByteArray();
                return parseCertificate(signature);
            }
        }

        return new HashMap<>();
    }

    private static HashMap<String, String> parseCertificate(byte[] cert) {
        // If generateCertificate rejects the bytes, the catch leaves this map empty and it is
        // returned as is.
        HashMap<String, String> cert_info = new HashMap<>();
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate x509Cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(cert));
            cert_info.put("algorithm", x509Cert.getSigAlgName());
            cert_info.put("issuer", x509Cert.getIssuerDN().toString());
            cert_info.put("subject", x509Cert.getSubjectDN().toString());
            // Validity bounds are stored as epoch milliseconds in decimal; for example, a date one
            // second after the epoch becomes "1000".
            cert_info.put("not_before", String.valueOf(x509Cert.getNotBefore().getTime()));
            cert_info.put("not_after", String.valueOf(x509Cert.getNotAfter().getTime()));
            cert_info.put("version", String.valueOf(x509Cert.getVersion()));
            // The serial is written in lowercase hex without leading zeros; for example, serial
            // 255 becomes "ff".
            cert_info.put("serial", x509Cert.getSerialNumber().toString(16));
            // Both hash entries are computed over the whole encoded certificate, not only its
            // public key.
            cert_info.put("sha1_hash", sha1Hex(cert));
            cert_info.put("xx_hash", EventBuffer.bytesToString(cert));
        } catch (CertificateException e) {
        }
        return cert_info;
    }

    public static void init(Context context) {
        // Both the incoming context and its application context pass through ZeusTransformUtils
        // with the plugin name. The stored value comes from getApplicationContext, so it does not
        // keep the caller's own context alive. Calling init again replaces it.
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        context = (Context) ZeusTransformUtils.wrapperContext(context.getApplicationContext(), "jaldalix.plugin.union");
        appContext = context;
    }

    private static Signature[] getSignatures(Context context, String pkgName) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");

        // A null result here is treated by both callers as "no signature".
        if (pkgName == null || pkgName.length() == 0)
            return null;

        // GET_SIGNING_CERTIFICATES and signingInfo exist from API 28; older devices use the
        // GET_SIGNATURES flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getSigningSignatures(context, pkgName);
        }
        return getLegacySignatures(context, pkgName);
    }

    private static Signature[] getLegacySignatures(Context context, String pkgName) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");

        Signature[] signSet = null;
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return null;
            }
            // Any exception, such as NameNotFoundException for a package that is not installed,
            // leaves signSet null.
            signSet = packageInfo.signatures;
        } catch (Exception e) {
        }
        return signSet;
    }

    private static Signature[] getSigningSignatures(Context context, String pkgName) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");

        Signature[] signSet = null;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(pkgName, PackageManager.GET_SIGNING_CERTIFICATES);
            if (packageInfo == null
                    || packageInfo.signingInfo == null) {
                return null;
            }
            // getApkContentsSigners does not include past signing certificates from key rotation.
            signSet = packageInfo.signingInfo.getApkContentsSigners();
        } catch (Exception e) {
        }
        return signSet;
    }

    public static String getSignatureHash(String pkgName) {
        if (pkgName.isEmpty()) {
            return "";
        }
        // Returns the first signer's raw bytes passed through Base64Codec.encode, or an empty
        // string when no signature is found.
        Signature[] sigs = getSignatures(appContext, pkgName);
        if (sigs != null && sigs.length > 0) {
            return Base64Codec.encode(sigs[0].toByteArray());
        }
        return "";
    }

    private static String sha1Hex(byte[] toDigest) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(toDigest);
            byte[] sha1Hash = digest.digest();
            return HexUtil.bytesToHex(sha1Hash);
        } catch (Exception e) {
        }
        // On any digest failure the result is empty, so sha1_hash is then present but empty.
        return "";
    }
}
