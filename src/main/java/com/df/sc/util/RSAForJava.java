package com.df.sc.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密。公钥为服务器（txCode 120）下发的 Base64 编码 X.509 公钥，
 * 填充方式 RSA/ECB/PKCS1Padding，服务器用对应私钥解密。
 */
public class RSAForJava {

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/**
	 * 用公钥加密
	 * 
	 * @param data
	 *            明文
	 * @param publicKey
	 *            Base64 编码的 X.509 公钥
	 * @return 密文
	 */
	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data);
	}
}
