/*
 * Carries five String fields with a getter and setter each. Values are stored and returned as
 * given, with no parsing, checking or conversion between them. Each field name starts with an
 * upper-case letter, so the lower-case setter parameter does not shadow it and the setters assign
 * without a this prefix.
 */
package com.df.sc.util;

/**
 * RSA实体类
 */
public class RSAKeyObject {
    private String PrivateKeyStr;
    private String PrivateKey;
    private String PublicKeyStr;
    private String PublicExponent;
    private String Modulus;

    public String getPrivateKeyStr() {
        return PrivateKeyStr;
    }

    public void setPrivateKeyStr(String privateKeyStr) {
        PrivateKeyStr = privateKeyStr;
    }

    public String getPrivateKey() {
        return PrivateKey;
    }

    public void setPrivateKey(String privateKey) {
        PrivateKey = privateKey;
    }

    public String getPublicKeyStr() {
        return PublicKeyStr;
    }

    public void setPublicKeyStr(String publicKeyStr) {
        PublicKeyStr = publicKeyStr;
    }

    public String getPublicExponent() {
        return PublicExponent;
    }

    public void setPublicExponent(String publicExponent) {
        PublicExponent = publicExponent;
    }

    public String getModulus() {
        return Modulus;
    }

    public void setModulus(String modulus) {
        Modulus = modulus;
    }
}
