/*
 * Contract for a message's media: bundle round trip, type and argument check.
 */
package org.dordario.im.sdk.modelmsg;

import android.os.Bundle;

public interface ISGMediaObject {

	void serialize(Bundle bundle);

	void deserialize(Bundle bundle);

	int type();

	boolean checkArgs();
}
