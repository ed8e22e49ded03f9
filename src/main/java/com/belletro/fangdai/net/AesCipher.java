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
	
    public static String encrypt(String paramString)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException
            , BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec localSecretKeySpec = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES");
        IvParameterSpec localIvParameterSpec = new IvParameterSpec("AES_IV_16_BYTES_".getBytes());
        Cipher localCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        localCipher.init(1, localSecretKeySpec, localIvParameterSpec);
        byte[] arrayOfByte1 = paramString.getBytes();
        byte[] arrayOfByte2 = localCipher.doFinal(arrayOfByte1);
        return TextCodec.encode(arrayOfByte2);
    }

    public static String decrypt(String paramString)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException
            , BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec localSecretKeySpec = new SecretKeySpec(
                "AES_KEY_16_BYTES".getBytes(), "AES");
        IvParameterSpec localIvParameterSpec = new IvParameterSpec(
                "AES_IV_16_BYTES_".getBytes());
        Cipher localCipher = Cipher.getInstance("AES/CBC/NoPadding");
        localCipher.init(2, localSecretKeySpec, localIvParameterSpec);
        byte[] arrayOfByte1 = TextCodec.decode(paramString);
        byte[] arrayOfByte2 = localCipher.doFinal(arrayOfByte1);
        return new String(arrayOfByte2);
    }


}
