/*
 * Converts between Base64 text and RSA keys, and uses those keys to encrypt, decrypt, sign and
 * verify strings. generateKey stores a Base64 X.509 public key under ACCESS_KEY and a Base64
 * PKCS#8 private key under SECRET_KEY. Those are the formats that encrypt and getPublicKey, and
 * decrypt and getPrivateKey, parse back. encrypt and decrypt split data into blocks sized for a
 * 1024-bit key and join the per-block results, so decrypt must receive the whole output of encrypt
 * together with the matching private key. sign and verify obtain their keys through getPrivateKey
 * and getPublicKey and use the SIGN_ALGORITHM scheme.
 */
package zenmeto.cn.xiaohui.repository.api;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Keeps no state between calls: each method builds its own KeyFactory, Cipher or Signature.
 * MAX_ENCRYPT_BLOCK is 117 because a 1024-bit key has a 128-byte modulus and PKCS#1 v1.5 padding
 * takes 11 bytes of it. MAX_DECRYPT_BLOCK is 128 because each ciphertext block is exactly one
 * modulus long.
 */
public class RsaKeyUtil {
    /**
     * 加密算法RSA
     */
    public static final String RSA_ALGORITHM = "RSA";
    /**
     * 签名算法
     */
    public static final String SIGN_ALGORITHM = "MD5withRSA";
    /**
     * 公钥
     */
    public static final String ACCESS_KEY = "accessKey";
    /**
     * 私钥
     */
    public static final String SECRET_KEY = "secretKey";

    /**
     * RSA最大加密明文大小
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * RSA最大解密密文大小
     */
    private static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * 私钥解密
     *
     * @param privateKey  私钥
     * @param data 加密之后的密文
     * @return 明文
     */
    public static String decrypt(String data, String privateKey) throws NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException, IOException {
        // Base64 '+' characters come back as spaces after the text passes through URL form
        // decoding, so every space is turned back into '+' before decoding.
        data = data.replaceAll(" ", "+"); // 空格还原为 +
        //64位解码加密后的字符串
        byte[] inputByte;
        inputByte = Base64.decode(data, Base64.DEFAULT);

        //base64编码的私钥
        byte[] decoded = Base64.decode(privateKey, Base64.DEFAULT);
        //RSA
        RSAPrivateKey priKey = (RSAPrivateKey) KeyFactory.getInstance(RSA_ALGORITHM)
                .generatePrivate(new PKCS8EncodedKeySpec(decoded));
        // Uses the bare "RSA" name, so the mode and padding are the provider's default for RSA,
        // while encrypt names RSA/ECB/PKCS1Padding explicitly.
        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        byte[] cache;
        int inputLen = inputByte.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        int i = 0;

// 对数据分段解密
        while (inputLen - offSet > 0) {
            // Each full 128-byte slice is one RSA ciphertext block and a shorter tail is passed as
            // it is. For example, 384 bytes are decrypted as three blocks at offsets 0, 128 and
            // 256, and each block yields at most 117 plaintext bytes.
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(inputByte, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(inputByte, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count, giving 0, 128, 256 and so on. An
            // empty input skips the loop and produces an empty string.
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        // The joined plaintext is turned into a String with the platform default charset.
        byte[] decryptedData = out.toByteArray();
        out.close();

        //明文
        return new String(decryptedData);
    }

    /**
     * 公钥加密
     *
     * @param publicKey 公钥
     * @param content   待加密内容
     */
    public static String encrypt(String content, String publicKey) throws NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException, IOException {
        //base64编码的公钥
        byte[] decoded = Base64.decode(publicKey, Base64.DEFAULT);
        // The public key text must be Base64 of X.509 SubjectPublicKeyInfo bytes, which is what
        // generateKey stores under ACCESS_KEY.
        RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance(RSA_ALGORITHM
        ).generatePublic(new X509EncodedKeySpec(decoded));

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        //RSA加密
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        // 对数据分段加密
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        int i = 0;
        byte[] cache;
        // For example, 300 UTF-8 bytes are cut at offsets 0, 117 and 234 into pieces of 117, 117
        // and 66 bytes. Each piece becomes a 128-byte block, giving 384 bytes before Base64. Empty
        // content yields an empty result.
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        // The result is encoded with Base64.DEFAULT, so the returned text contains line breaks.
        byte[] encryptedData = out.toByteArray();
        out.close();

        //base64编码的加密内容
        return Base64.encodeToString(encryptedData, Base64.DEFAULT);
    }


    /**
     * 生成公钥和私钥
     *
     * @throws NoSuchAlgorithmException
     */
    public static Map<String, String> generateKey() throws NoSuchAlgorithmException {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(RSA_ALGORITHM);
        // A 1024-bit key gives the 128-byte modulus that MAX_ENCRYPT_BLOCK and MAX_DECRYPT_BLOCK
        // assume, so a different key size would also need different block constants.
        keyPairGen.initialize(1024);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        Map<String, String> map = new HashMap<>(4);
        // getEncoded returns X.509 bytes for the public key and PKCS#8 bytes for the private key,
        // which match the specs that getPublicKey and getPrivateKey parse.
        String publicKeyString = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
        // 得到私钥字符串
        String privateKeyString = Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
        map.put(ACCESS_KEY, publicKeyString);
        map.put(SECRET_KEY, privateKeyString);
        return map;
    }

    /**
     * 通过私钥字符串获取 PrivateKey
     *
     * @param priKey 私钥字符串
     * @return PrivateKey
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static PrivateKey getPrivateKey(String priKey) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        // Expects Base64 of PKCS#8 bytes. Key bytes that do not form a valid PKCS#8 RSA key make
        // generatePrivate throw InvalidKeySpecException.
        byte[] privateKeyByte = Base64.decode(priKey, Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(privateKeyByte);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        return keyFactory.generatePrivate(pkcs8EncodedKeySpec);
    }

    /**
     * 通过公钥字符串获取公钥
     *
     * @param pubKey 公钥字符串
     * @return PublicKey
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static PublicKey getPublicKey(String pubKey) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        // Expects Base64 of X.509 bytes, which is the form generateKey writes under ACCESS_KEY.
        byte[] publicKeyByte = Base64.decode(pubKey, Base64.DEFAULT);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyByte);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        return keyFactory.generatePublic(x509EncodedKeySpec);
    }

    /**
     * 用私钥对数据进行签名
     *
     * @param data   数据
     * @param priKey 私钥
     * @return 签名结果
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws InvalidKeyException
     * @throws SignatureException
     */
    public static String sign(String data, String priKey) throws NoSuchAlgorithmException,
            InvalidKeySpecException, InvalidKeyException, SignatureException {
        PrivateKey privateKey = getPrivateKey(priKey);
        java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHM);
        signature.initSign(privateKey);
        // The string is signed as UTF-8 bytes, so verify only matches when it is given
        // data.getBytes(UTF_8) of the same string.
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        byte[] bytesSigned = signature.sign();
        return Base64.encodeToString(bytesSigned, Base64.DEFAULT);
    }

    /**
     * @param srcData   数据
     * @param sign      签名
     * @param publicKey 公钥
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws InvalidKeyException
     * @throws SignatureException
     */
    public static boolean verify(byte[] srcData, String sign, String publicKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException,
            SignatureException {
        PublicKey pubKey = getPublicKey(publicKey);
        java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHM);
        signature.initVerify(pubKey);
        signature.update(srcData);
        // A signature that does not match returns false, while signature bytes that cannot be
        // processed under this scheme can throw SignatureException.
        byte[] signBytes = Base64.decode(sign, Base64.DEFAULT);
        return signature.verify(signBytes);
    }


}
