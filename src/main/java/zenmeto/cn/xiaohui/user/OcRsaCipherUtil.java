/*
 * Encrypts text with RSA using a key read from PEM text. parseKeyPair turns the first PEM object
 * into an OcKeyPair, with the private key in slot A and the public key in slot B. An encrypted
 * private key is decrypted with the given password. A bare public key yields a pair whose private
 * slot is null. encrypt picks one slot by isPrivate and encrypts the UTF-8 bytes with
 * RSA/ECB/PKCS1Padding. It returns single-line Base64 output.
 */
package zenmeto.cn.xiaohui.user;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMException;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;

public final class OcRsaCipherUtil {

    /**
     * Generic mutable pair; parseKeyPair fills A with the private key and B with the public key.
     */
    public static class OcKeyPair<A extends Object, B>{
        private A first;
        private B second;

        public OcKeyPair(A a, B b) {
            this.first = a;
            this.second = b;
        }

        public A getA() {
            return first;
        }

        public B getB() {
            return second;
        }


        public void setA(A first) {
            this.first = first;
        }
        public void setB(B second) {
            this.second = second;
        }

    }


    private static OcKeyPair<Key, Key> parseKeyPair(String text, String password) throws PEMException, IOException, InvalidKeySpecException, NoSuchAlgorithmException {
        Object object;
        // Only the first PEM object is read. The parser is closed by try-with-resources before
        // conversion, and the object stays usable afterwards.
        try (PEMParser parser = new PEMParser(new InputStreamReader(new ByteArrayInputStream(text.getBytes(Charset.forName("UTF-8"))), Charset.forName("UTF-8")))) {
            object = parser.readObject();
        }
        KeyPair ret = null;
        JcaPEMKeyConverter converter = new JcaPEMKeyConverter();
        // The Bouncy Castle provider is set explicitly so the converter does not depend on which
        // providers the platform registers.
        converter.setProvider(new BouncyCastleProvider());
        OcKeyPair<Key, Key> keyPair = null;

        if (object instanceof PEMEncryptedKeyPair) {
            char[] cs;
            // A null or whitespace-only password becomes an empty char array rather than null, so
            // the decryptor builder always receives a value.
            if (password != null && !"".equals(password.trim()))
            {
                cs = password.toCharArray();
            } else
            {
                cs = new char[0];
            }
            ret = converter.getKeyPair(((PEMEncryptedKeyPair) object).decryptKeyPair(
                    new JcePEMDecryptorProviderBuilder().build(cs)));
            keyPair = new OcKeyPair<>(ret.getPrivate(), ret.getPublic());
        } else if (object instanceof PEMKeyPair) {
            ret = converter.getKeyPair((PEMKeyPair) object);
            keyPair = new OcKeyPair<>(ret.getPrivate(), ret.getPublic());
        } else if (object instanceof SubjectPublicKeyInfo) {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            // A public-only PEM is re-encoded as X.509 DER and loaded through the platform RSA
            // KeyFactory, not through the converter.
            PublicKey publicKey = kf.generatePublic(new X509EncodedKeySpec(((SubjectPublicKeyInfo) object).getEncoded()));
            keyPair = new OcKeyPair<>(null, publicKey);
        } else {
            // Any other PEM object type, or no object at all (readObject returns null on empty
            // input), fails here.
            throw new IOException("Can not get any key.");
        }
        return keyPair;
    }


    public static String encrypt(String  plain, String key, boolean isPrivate, String password) throws
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException,
            IllegalBlockSizeException, BadPaddingException, IOException, NoSuchProviderException {
        OcKeyPair<Key, Key> keyPair = null;
        keyPair = parseKeyPair(key, password);

        Cipher cipher;
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        // The private slot is null when the PEM held only a public key, so isPrivate must be false
        // for such keys.
        if (isPrivate) {
            cipher.init(Cipher.ENCRYPT_MODE, keyPair.getA());
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, keyPair.getB());
        }
        // PKCS#1 v1.5 padding limits the input to the key size in bytes minus 11. For example, a
        // 2048-bit key accepts at most 245 UTF-8 bytes and always produces 256 output bytes.
        byte[] output = cipher.doFinal(plain.getBytes(Charset.forName("UTF-8")));
        // NO_WRAP keeps the Base64 on one line; e.g. 256 cipher bytes become 344 characters.
        return Base64.encodeToString(output, Base64.NO_WRAP).replaceAll("\r\n", "");
    }

}
