/*
 * Pairs an RSA public key with the id that identifies it, so data encrypted with publicKey can be
 * sent together with keyId. Both values are plain strings with a getter and a setter.
 */
package com.df.sc.entity.rsa;

import java.io.Serializable;

/**
 * RSA 公钥及其编号（txCode 120 返回的 publicKey、keyId）
 */
public class Rsa implements Serializable {

	private static final long serialVersionUID = 6251180893318416907L;

	private String keyId;//公钥编号，随密文一起上送为 key_id
	private String publicKey;//Base64 编码的 X.509 公钥

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
}
