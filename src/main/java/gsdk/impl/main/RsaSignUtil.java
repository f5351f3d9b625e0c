/*
 * Signs and checks strings with RSA over SHA-1 through the Java security providers, and adds a few
 * console test drivers. generateKeyPairs returns a map that getPublicKey and getPrivateKey read by
 * fixed names. The sign and verify overloads accept either those RSA key types or any PrivateKey
 * or PublicKey. checkSignature verifies a Base64 signature against the built-in Base64 public key
 * and turns every failure into false. Each public method first passes its arguments and its own
 * hash string to PatchProxy.proxy, and a non-null result replaces the rest of the method body.
 */
package gsdk.impl.main;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import gsdk.library.wrapper_utility.Logger;

@SuppressLint("TrulyRandom")
public class RsaSignUtil {
    /**
     * Static field passed to every PatchProxy.proxy call below, together with a per-method hash
     * string; it is the only mutable state the class holds.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_ALGORITHM = "RSA";
    /**
     * Both the sign and verify overloads use this scheme name, so a signature only checks out when
     * signer and verifier share it.
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";
    /**
     * 公钥
     */

    private static final String PUBLIC_KEY_NAME = "publicKey";
    /**
     * 私钥
     */
    private static final String PRIVATE_KEY_NAME = "privateKey";
    /**
     * Modulus length in bits for generateKeyPairs; the test drivers only print it, so runRealTest
     * reports this number even for keys it did not generate.
     */
    private static final int KEY_SIZE = 2048;

    @SuppressLint("TrulyRandom")
    public static Map<String, Key> generateKeyPairs() throws Exception {
        // When the proxy returns a result, its value is cast and returned in place of generating
        // keys; the same early exit heads every method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a68d09e60c5bdfff985d3a036437af0c");
        if (result != null) {
            return (Map<String, Key>) result.result;
        }
        KeyPairGenerator kpg;
        kpg = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        kpg.initialize(KEY_SIZE);
        KeyPair keyPair = kpg.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        // Keys are stored under the two name constants, which the getters read back, so a
        // caller-built map must use the same names.
        Map<String, Key> keyMap = new HashMap<String, Key>();
        keyMap.put(PUBLIC_KEY_NAME, publicKey);
        keyMap.put(PRIVATE_KEY_NAME, privateKey);
        return keyMap;
    }

    @SuppressLint("TrulyRandom")
    public static RSAPublicKey getPublicKey(Map<String, Key> keyMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyMap}, null, changeQuickRedirect, true, "a17bac24fa8e63d10c598b5f1dc87aa6");
        if (result != null) {
            return (RSAPublicKey) result.result;
        }
        // Returns null when the map has no entry under that name; a key of another type stored
        // there throws ClassCastException.
        RSAPublicKey publicKey = (RSAPublicKey) keyMap.get(PUBLIC_KEY_NAME);

        return publicKey;
    }

    @SuppressLint("TrulyRandom")
    public static RSAPrivateKey getPrivateKey(Map<String, Key> keyMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyMap}, null, changeQuickRedirect, true, "5302717171f75edce20016b7eae5682a");
        if (result != null) {
            return (RSAPrivateKey) result.result;
        }
        // Same lookup rules as getPublicKey: a missing entry gives null and a wrong type throws
        // ClassCastException.
        RSAPrivateKey privateKey = (RSAPrivateKey) keyMap.get(PRIVATE_KEY_NAME);
        return privateKey;
    }

    @SuppressLint("TrulyRandom")
    public static byte[] sign(String data, RSAPrivateKey priKey) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, priKey}, null, changeQuickRedirect, true,
                "29903508e870315c15d0c38059759e19");
        if (result != null) {
            return (byte[]) result.result;
        }
        // Rebuilds the key from its PKCS#8 encoding through KeyFactory before signing; the bytes
        // produced match the PrivateKey overload for the same key.
        byte[] keyBytes = priKey.getEncoded();
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey key = keyFactory.generatePrivate(keySpec);
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(key);
        // String.getBytes uses the platform default charset, so signer and verifier must agree on
        // it when the data is not ASCII.
        signature.update(data.getBytes());
        // The signature is as long as the modulus, for example 256 bytes for a 2048-bit key.
        byte[] secureBytes = signature.sign();
        return secureBytes;
    }

    @SuppressLint("TrulyRandom")
    public static byte[] sign(String data, PrivateKey privateKey) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, privateKey}, null, changeQuickRedirect, true,
                "b4bfa81223bf4886b4f8734a39cef4d0");
        if (result != null) {
            return (byte[]) result.result;
        }
        // Uses the given key as is, with no re-encoding; initSign throws InvalidKeyException if
        // the key does not suit RSA.
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(privateKey);
        signature.update(data.getBytes());
        byte[] secureBytes = signature.sign();
        return secureBytes;
    }

    @SuppressLint("TrulyRandom")
    public static boolean verify(String data, byte[] signData, RSAPublicKey pubKey) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, signData, pubKey}, null, changeQuickRedirect, true,
                "11e32f4dd56de94d47532656964aa8bc");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Mirrors the RSAPrivateKey sign overload by rebuilding the key from its X.509 encoding
        // before verifying.
        byte[] keyBytes = pubKey.getEncoded();
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey key = keyFactory.generatePublic(keySpec);
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(key);
        signature.update(data.getBytes());
        // A well-formed but wrong signature gives false, while a badly encoded one can throw
        // SignatureException to the caller.
        boolean bRet = signature.verify(signData);
        return bRet;
    }

    @SuppressLint("TrulyRandom")
    public static boolean verify(String data, byte[] signData, PublicKey pubKey) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, signData, pubKey}, null, changeQuickRedirect, true,
                "bdeb6a19519218c4d616f20a023fa175");
        if (result != null) {
            return (Boolean) result.result;
        }
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        // Works directly with the supplied key; checkSignature and both test drivers reach this
        // overload whenever their key is typed as PublicKey.
        signature.initVerify(pubKey);
        signature.update(data.getBytes());
        boolean bRet = signature.verify(signData);
        return bRet;
    }

    /**
     * Base64 text fed to X509EncodedKeySpec by checkSignature and runRealTest.
     */
    @SuppressLint("TrulyRandom")
    private static final String DEFAULT_PUBLIC_KEY =
            "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJ9Z9a6Yn/vYSp7bytaE0ILOke8/0czT69fnKC5hmTQ5P3SLYRqdhC0Lvv6Jt2UHzw6MQsSI7Zqp59gpFK4GDiMCAwEAAQ==";

    @SuppressLint("TrulyRandom")
    public static boolean checkSignature(String data, String sign) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, sign}, null, changeQuickRedirect, true,
                "91e0022463550dd0405e6e9d6ddc7af7");
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean bRet = false;

        // Failures in decoding the key or the signature, or inside verify, are caught as Throwable
        // and give false, so callers cannot tell a bad signature from bad input.
        try {
            byte[] keyBytes = Base64.decode(DEFAULT_PUBLIC_KEY, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PublicKey key = keyFactory.generatePublic(keySpec);

            System.out.println("CheckWithRsa = " + sign);
            // Base64.DEFAULT tolerates line breaks, so it also accepts the output of
            // encodeToString with DEFAULT, which wraps lines.
            byte[] signData = Base64.decode(sign, Base64.DEFAULT);
            // Because key is typed PublicKey, this call resolves to the overload that does not
            // re-encode the key.
            boolean isSucc = verify(data, signData, key);
            bRet = isSucc;
        } catch (Throwable e) {
            Logger.d("CheckWithRsa", e.toString());
            bRet = false;
        }
        Logger.log("CheckWithRsa ret is = " + bRet);
        return bRet;
    }

    @SuppressLint("TrulyRandom")
    public static void runSignTest(String testData) {
        if (PatchProxy.proxy(new Object[]{testData}, null, changeQuickRedirect, true, "7583203f84809777312605e688f5dea7") != null) {
            return;
        }
        try {
            // Round trip on a fresh pair: prints both keys in Base64, signs testData, prints
            // sizes, then verifies with the matching public key, so the printed result is expected
            // to be true.
            Map<String, Key> keyMap = RsaSignUtil.generateKeyPairs();
            RSAPrivateKey prikey = RsaSignUtil.getPrivateKey(keyMap);
            RSAPublicKey pubkey = RsaSignUtil.getPublicKey(keyMap);
            byte[] priData = prikey.getEncoded();
            String privteStr = Base64.encodeToString(priData, Base64.DEFAULT);
            System.out.println(privteStr);//输出私钥
            byte[] pubData = pubkey.getEncoded();
            String pubStr = Base64.encodeToString(pubData, Base64.DEFAULT);
            System.out.println(pubStr);//输出公钥
            System.out.println("msg original is ： " + testData);
            byte[] signdata = sign(testData, prikey);
            System.out.println("unit_test_java_RSA" + " keylen = " + KEY_SIZE);
            // Prints the length in bits, for example 256 bytes times 8 gives 2048, which matches
            // KEY_SIZE.
            System.out.println("unit_test_java_RSA" + " signlen = " + signdata.length * 8);
            System.out.println("unit_test_java_RSA = " + signdata);
            String signStr = Base64.encodeToString(signdata, Base64.DEFAULT);
            System.out.println("unit_test_java_RSA " + " = " + signStr);
            boolean isSucc = verify(testData, signdata, pubkey);
            System.out.println("unit_test_java_RSA" + " result = " + isSucc);

        } catch (Throwable e) {
            // Exceptions are only logged at debug level, and the method returns normally either
            // way.
            Logger.d("unit_test_java_RSA", e.toString());
        }


    }

    @SuppressLint("TrulyRandom")
    public static void runRealTest(String testData) {
        if (PatchProxy.proxy(new Object[]{testData}, null, changeQuickRedirect, true, "21b68a7491e9aeb5a816214a26f9340b") != null) {
            return;
        }
        try {

            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey PMprikey = null;
            String tkkeystr = "erro";
            // The private key is decoded from this literal; anything that decoding or
            // generatePrivate throws is caught below and only logged, and the signing steps after
            // it are skipped.
            byte[] keyBytes = Base64.decode(tkkeystr, Base64.DEFAULT);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            PMprikey = keyFactory.generatePrivate(keySpec);

            byte[] keyBytes2 = Base64.decode(DEFAULT_PUBLIC_KEY, Base64.DEFAULT);
            X509EncodedKeySpec keySpec2 = new X509EncodedKeySpec(keyBytes2);
            PublicKey pmpubkye = keyFactory.generatePublic(keySpec2);

            System.out.println("msg original is ： " + testData);
            // Signs with the PrivateKey overload and verifies against DEFAULT_PUBLIC_KEY, so the
            // printed result is true only if the decoded private key pairs with that public key.
            byte[] signdata = sign(testData, PMprikey);
            System.out.println("real_Test" + " keylen = " + KEY_SIZE);
            System.out.println("real_Test" + " signlen = " + signdata.length * 8);
            String signStr = Base64.encodeToString(signdata, Base64.DEFAULT);
            System.out.println("real_Test" + " = " + signStr);

            boolean isSucc = verify(testData, signdata, pmpubkye);
            System.out.println("real_Test" + " result = " + isSucc);

        } catch (Throwable e) {
            Logger.d("real_Test", e.toString());
        }


    }

    @SuppressLint("TrulyRandom")
    public static void runUnitTest(String testData) {
        if (PatchProxy.proxy(new Object[]{testData}, null, changeQuickRedirect, true, "4897775a8903a05759550e173cd5ad61") != null) {
            return;
        }
        try {
            // Fixed data and Base64 signature checked against DEFAULT_PUBLIC_KEY; the boolean
            // result is dropped here and appears only in checkSignature's log line.
            String checkParam = "7a172045f16b4d8c915095748afe1e2e";
            String checkCode = "HvEYgFV5AqLTo+onBL4sAf7dAN7e+zmaIfD2/0nEKUEpgDW7jNGS404W8Vz0NumudfE7WnVTPPPaGAV7fNn/Og==";
            RsaSignUtil.checkSignature(checkParam, checkCode);


            // Then runs the generated-key round trip on the same data string.
            runSignTest(checkParam);

        } catch (Throwable e) {
            Logger.d("unit_test", e.toString());
        }


    }

}
