package app.listing;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.response.ResponseParser;
import app.model.Product;

public class ProductParser extends ResponseParser {
	public Product product;

	public ProductParser(String strJSON) {

		try {
			JSONObject json = new JSONObject(strJSON);

			// Created before fields are read and cleared again if parsing fails, so a missing key
			// reports failure (result code 0).
			product = new Product();
			json = new JSONObject(strJSON);
			product.pid = json.getString("PId");
			product.title = json.getString("Title");
			product.description = json.getString("Description");
			product.feature1 = json.getString("Feature1");
			product.feature2 = json.getString("Feature2");
			product.feature3 = json.getString("Feature3");
			product.imgUrl = json.getString("ImgUrl");
			product.pdfUrl = json.getString("PdfUrl");
			product.videoUrl = json.getString("VideoUrl");
			// Discarded, but a missing key here still fails the parse.
			json.getString("Vendor");
			json.getString("StoreImgUrl");
			product.points = json.getInt("Points");
			product.totalPoints = json.getInt("TotalPoints");
	
			
		} catch (JSONException e) {
			e.printStackTrace();
			product = null;
		}

	}

	@Override
	public int getResultCode() {
		if (this.product != null) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public Object getResult() {
		return this.product;
	}

	@Override
	public Object getResultType() {
		return null;
	}
	}
