/* Stand-in for the SwiftPass SDK's trade-type tag. */
package com.switfpass.pay;

public class MainApplication {
	public static final String WX_APP_TYPE = "pay.weixin.app";
}
