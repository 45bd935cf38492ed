/* Stand-in for the QQ open SDK's token holder. */
package com.tencent.connect.auth;

public class QQToken {
	public final String accessToken, openId;
	public final long expiresAt;

	public QQToken(String accessToken, String openId, long expiresAt) {
		this.accessToken = accessToken;
		this.openId = openId;
		this.expiresAt = expiresAt;
	}
}
