/*
 * Keeps the stream's text unparsed. getResultType yields false and getResultCode 0 when that text
 * is null or empty, and otherwise yields the text and 1.
 */
package app.api.response;

import java.io.InputStream;

public class RawTextResponse extends ResponseParser{

	public String text;
	
	public RawTextResponse(InputStream inputStream){
		text = readStream(inputStream);
	}

	@Override
	public Object getResult() {
		return text;
	}

	@Override
	public Object getResultType() {
		return text == null || text.equalsIgnoreCase("") ? false : text;
	}

	@Override
	public int getResultCode() {
		return text == null || text.equalsIgnoreCase("") ? 0 : 1;
	}

}
