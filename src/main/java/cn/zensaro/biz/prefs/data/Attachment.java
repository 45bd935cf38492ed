package cn.zensaro.biz.prefs.data;

/** A file to send to the IM server along with a request: its name and content. */
public class Attachment {

	private final String name;
	private final byte[] data;

	public Attachment(String name, byte[] data) {
		this.name = name;
		// The array is kept as given, and getData returns that same array.
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public byte[] getData() {
		return data;
	}
}
