/*
 * A title, description and one media object, written into a request bundle with the media's type.
 */
package org.dordario.im.sdk.modelmsg;

import android.os.Bundle;

public class SGMediaMessage {

	public String title;
	public String description;
	public ISGMediaObject mediaObject;

	public boolean checkArgs() {
		return mediaObject != null && mediaObject.checkArgs();
	}

	public void toBundle(Bundle bundle) {
		bundle.putString("sgapi_message_title", title);
		bundle.putString("sgapi_message_description", description);
		// Needs mediaObject set; checkArgs returns false when it is not.
		bundle.putInt("sgapi_message_media_type", mediaObject.type());
		mediaObject.serialize(bundle);
	}
}
