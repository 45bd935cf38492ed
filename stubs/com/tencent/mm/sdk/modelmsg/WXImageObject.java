/* Stand-in for the WeChat open SDK's shared picture, given by its file path. */
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public String imagePath;
}
