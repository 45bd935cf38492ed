/*
 * Signs order text with an RSA private key and returns the signature as Base64.
 */
package com.util;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * 支付宝订单签名：SHA1withRSA（UTF-8，Base64 的 PKCS#8 私钥），结果为 Base64，出错返回 null
 */
public class SignUtils {
	public static String sign(String content, String privateKey) {
		try {
			// The MIME decoder skips line breaks, so a key body wrapped over several lines decodes
			// as one.
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(spec));
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			return null;
		}
	}
}
