package app.alert;

import app.geo.ApiHelper;

public class CryptoHelper {

	public String result;
	public CryptoHelper(){
				
	}
	
	public String encryptData(String crc, String url){
				
				String strData = crc;
				String strUrl = url;
				
		        try {
		        	result =  ApiHelper.getInstance().postJson(strUrl, strData.toString().replace("\\", ""));
				} catch (Exception e) {
					e.printStackTrace();
				} 
		        		
		return result;
				
	}
	public String encryptDataWithKey(String userId, String url, String mDCode){
		String strMDCode = mDCode;
		String strData = userId;
		String strUrl = url;
		try {
        	result =  ApiHelper.getInstance().postWithMdCode(strUrl, strData.toString().replace("\\", ""), strMDCode);
		} catch (Exception e) {
			e.printStackTrace();
		} 
        		
        return result;
				
	}
	
	
	
}
