/*
 * Encrypts request text and decrypts response text with AES in CBC mode, using a key and IV built
 * from fixed strings. TextCodec converts between the cipher bytes and text. Each call builds its
 * own Cipher, so calls share no state.
 */
package com.belletro.fangdai.net;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	
    public static String encrypt(String text)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException
            , BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The 16-character ASCII string gives a 16-byte key, which selects AES-128.
        SecretKeySpec keySpec = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec("AES_IV_16_BYTES_".getBytes());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        // PKCS5 padding fills the data up to the next multiple of 16 bytes, so 20 bytes of text
        // become 32 bytes of ciphertext before TextCodec.encode.
        return TextCodec.encode(cipher.doFinal(text.getBytes()));
    }

    public static String decrypt(String hexText)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException
            , BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(
                "AES_KEY_16_BYTES".getBytes(), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(
                "AES_IV_16_BYTES_".getBytes());
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        // The text is turned back into bytes with TextCodec.decode and decrypted with the same key
        // and IV; the result becomes a String in the platform default charset.
        return new String(cipher.doFinal(TextCodec.decode(hexText)));
    }


}
