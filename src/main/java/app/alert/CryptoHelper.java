/*
 * Posts data through the shared ApiHelper instance: one overload sends a JSON string, the other a
 * user id plus an MD code. Each stores the reply in the public result field and returns that
 * field.
 */
package app.alert;

import app.geo.ApiHelper;

import java.io.IOException;

public class CryptoHelper {

	public String result;
	public CryptoHelper(){
				
	}
	
	public String post(String crc, String url) throws IOException {
				
				String strData = crc;
				String strUrl = url;
				
		        try {
		        	// Strips every backslash first, so {\"a\":1} is sent as {"a":1}. On an
		        	// exception the field keeps the value from an earlier call, or null if there
		        	// was none, and that value is returned.
		        	result =  ApiHelper.getInstance().postJson(strUrl, strData.toString().replace("\\", ""));
				} catch (Exception e) {
					e.printStackTrace();
				} 
		        		
		return result;
				
	}
	public String post(String userId, String url, String mDCode) throws IOException {
		String strMDCode = mDCode;
		String strData = userId;
		String strUrl = url;
		try {
        	result =  ApiHelper.getInstance().postWithMdCode(strUrl, strData.toString(), strMDCode);
		} catch (Exception e) {
			e.printStackTrace();
		} 
        		
        return result;
				
	}
	
	
	
}
