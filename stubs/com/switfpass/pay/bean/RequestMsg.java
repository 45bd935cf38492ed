/* Stand-in for the SwiftPass SDK's payment request holder. */
package com.switfpass.pay.bean;

public class RequestMsg {
	private String tokenId, tradeType, appId;

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
