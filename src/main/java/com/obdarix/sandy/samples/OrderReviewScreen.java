/*
 * Shows the items of the stored order for review and sends the user's per-item comments back.
 * onCreate starts LoadOrdersTask when PrefStore.orderId is non-empty. That task posts the id,
 * parses the returned items into reviewItems and binds them to the list. Tapping the review button
 * runs SaveReviewTask, which posts each item's id and comments field from the same list. On API 11
 * and later both tasks use the serial executor, so a save tapped during a load runs after it. Both
 * tasks turn the same ResultType codes into toasts.
 */
package com.obdarix.sandy.samples;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import app.alert.PrefStore;
import app.api.ApiEndpoint;
import app.api.ApiUrls;
import app.geo.ApiHelper;
import app.listing.ReviewPreviewAdapter;
import app.model.CartItem;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderReviewScreen extends Activity implements View.OnClickListener 
{
	public ReviewPreviewAdapter reviewAdapter;

	public ListView listView;

	public Button reviewButton;

	public PrefStore session;

	/**
	 * Shared by both tasks: the load task appends to it and the save task reads it; nothing here
	 * clears it.
	 */
	public ArrayList<CartItem> reviewItems = new ArrayList<CartItem>();
	
	@Override
	public void onClick(View view) 
	{
		if (view.getId()==R.id.btnreview)
		{
			// executeOnExecutor exists only from API 11, so older devices fall back to execute.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	            new SaveReviewTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Void[])null);
			}
	       else{
	            new SaveReviewTask().execute((Void[])null);
			}
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.orderpreviewscreen);

     	listView = (ListView) findViewById(R.id.lv_preview_itemlist);

     	reviewButton = (Button) findViewById(R.id.btnreview);

     	Button orderNowBtn = (Button) findViewById(R.id.btnorder);

     	orderNowBtn.setVisibility(View.GONE);

     	session = new PrefStore(this);

     	// orderId is read as a static value and must be non-null. An empty id skips loading and
     	// leaves the list without an adapter.
     	if (!PrefStore.orderId.equals(""))
		{
     		 if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
         	 new LoadOrdersTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Void[])null);
    		 }
        	  else{
        	 new LoadOrdersTask().execute((Void[])null);
    		  }
		}

        reviewButton.setOnClickListener(this);

	}

	class LoadOrdersTask extends AsyncTask<Void, Void,Void >
	{
		public ProgressDialog progressDialog;

		public String responseText;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			progressDialog=new ProgressDialog(OrderReviewScreen.this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading ... please wait");

			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgress(0);

			progressDialog.show();
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed before parsing so the dialog closes even when the JSON handling throws.
			progressDialog.dismiss();
			try
			{
				String message="";
				// A null reply or the literal "0" is treated as no response.
				if (responseText!=null && !"0".equals(responseText)) 
				{
					JSONObject root = new JSONObject(responseText);

					// ResultType begins with a status code: "$200" is success, while "$100" and
					// "$300" carry a message after a dash. For "$100-No orders" the toast reads
					// "-No orders", because substring starts at the dash itself. A code with no
					// dash makes indexOf return -1, substring throws, and the generic toast is
					// shown.
					if(root.getString("ResultType").startsWith("$200"))
					{
		
						// Response holds a JSON array encoded as a string, so it is parsed a
						// second time.
						if(!root.getString("Response").equalsIgnoreCase(""))
						{
							responseText=root.getString("Response");

							JSONArray ordList=new JSONArray(responseText);

							for (int i = 0; i < ordList.length(); i++) 
							{
								JSONObject obj=ordList.getJSONObject(i);

								CartItem cartItem=new CartItem();

								String orderId=obj.getString("OrderId");


								// Every key is required; a missing one throws JSONException, which
								// ends the loop and shows the generic error toast.
								cartItem.name=obj.getString("Name");
								cartItem.price=obj.getString("Price");
								// Qty arrives as text; a non-numeric value throws
								// NumberFormatException, which is caught below as well.
								cartItem.quantity=Integer.parseInt(obj.getString("Qty"));
								String tableNo=obj.getString("TableNo");
								cartItem.itemId=obj.getString("ItemId");
								cartItem.imageUrl=obj.getString("ImgUrl");

								reviewItems.add(cartItem);
							}
						}

						// An adapter is only set when at least one item was parsed; an empty array
						// leaves the list without one.
						if (reviewItems!=null && reviewItems.size()>0) 
						{
							reviewAdapter=new ReviewPreviewAdapter(OrderReviewScreen.this, 
									reviewItems, "Review");
							listView.setAdapter(reviewAdapter);

						}

					}
					else if(root.getString("ResultType").startsWith("$100"))
					{
						responseText=(String) root.getString("ResultType");
						responseText=responseText.substring(responseText.indexOf("-"));
						Toast.makeText(OrderReviewScreen.this, responseText, Toast.LENGTH_SHORT).show();
					}
					else if(root.getString("ResultType").startsWith("$300"))
					{
						responseText=(String) root.getString("ResultType");
						responseText=responseText.substring(responseText.indexOf("-"));
						Toast.makeText(OrderReviewScreen.this, responseText, Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					message="Not Getting Response.";
					Toast.makeText(OrderReviewScreen.this, message, Toast.LENGTH_SHORT).show();
				}
			}

			catch (Exception e) 
			{
				// Reached on any parse error, missing key, bad quantity or dash-less status code.
				Toast.makeText(OrderReviewScreen.this, "Something went wrong please try again after sometime.", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public Void doInBackground(Void... params) 
		{
			try 
			{


				// The body takes the form {"OrdList":{"OrdId":[{"OrdersId":id}]}} with the stored
				// order id.
				JSONObject mainObj=new JSONObject();

				JSONObject uMObj=new JSONObject();

				JSONArray ordArray=new JSONArray();
				
				JSONObject objIn=new JSONObject();

				objIn.put("OrdersId", session.orderId);
				
				ordArray.put(objIn);

				uMObj.put("OrdId", ordArray);

					

				mainObj.put("OrdList", uMObj);

				responseText =mainObj.toString().replace("\"","");
				responseText =mainObj.toString().replace("\\","");	

				// Posts to the restaurant order list endpoint with the device key from
				// preferences; the reply replaces the request text in responseText.
				responseText= ApiHelper.getInstance().postWithMdCode(ApiUrls.getUrl(
						OrderReviewScreen.this, ApiEndpoint.WS_GET_RESTAURANT_ORDER_LIST), 
						responseText,session.getString(PrefStore.deviceKey, ""));

			} 

			catch (Exception e) 
			{
				// Errors are only logged; onPostExecute then works from whatever responseText
				// holds at that point.
				e.printStackTrace();
			}

			return null;
		}
	}
	
	class SaveReviewTask extends AsyncTask<Void, Void,Void >
	{

		public ProgressDialog progressDialog;

		public String responseText;

		@Override
		public void onPreExecute() {
			super.onPreExecute();


			progressDialog=new ProgressDialog(OrderReviewScreen.this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading ... please wait");

			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgress(0);

			progressDialog.show();
		}

		@Override
		public Void doInBackground(Void... params) 
		{
			try 
			{

				// The body takes the form {"MenuRev":{"MenuReview":[...]}} with one ItemId and
				// Comments pair per review item. With no items, an empty array is still sent.
				JSONObject mainObj=new JSONObject();

				JSONObject uMObj=new JSONObject();

				JSONArray ordArray=new JSONArray();

				for (int i = 0; i < reviewItems.size(); i++) 
				{
					JSONObject objIn=new JSONObject();

					objIn.put("ItemId", reviewItems.get(i).itemId);
					objIn.put("Comments", reviewItems.get(i).comments);
					ordArray.put(objIn);

				}

				uMObj.put("MenuReview", ordArray);


				mainObj.put("MenuRev", uMObj);

				responseText =mainObj.toString().replace("\"","");
				responseText =mainObj.toString().replace("\\","");	

				// Uses the same posting helper and device key as the load, sent to the menu review
				// endpoint.
				responseText= ApiHelper.getInstance().postWithMdCode(ApiUrls.getUrl(
						OrderReviewScreen.this, ApiEndpoint.WS_SAVE_USER_MENU_REVIEW),
						responseText,session.getString(PrefStore.deviceKey, ""));


			} 

			catch (Exception e) 
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressDialog.dismiss();

			try
			{

				String message="";

				if (responseText!=null && !"0".equals(responseText)) {
					JSONObject root = new JSONObject(responseText);

					
					// Uses the same status codes as the load; on success only a thanks toast is
					// shown and the list is left as it is.
					if(root.getString("ResultType").startsWith("$200"))
					{

						message="Thanks for the feedback";
						Toast.makeText(OrderReviewScreen.this, message, Toast.LENGTH_SHORT).show();
					}
					else if(root.getString("ResultType").startsWith("$100"))
					{
						responseText=(String) root.getString("ResultType");
						responseText=responseText.substring(responseText.indexOf("-"));
						Toast.makeText(OrderReviewScreen.this, responseText, Toast.LENGTH_SHORT).show();
					}
					else if(root.getString("ResultType").startsWith("$300"))
					{
						responseText=(String) root.getString("ResultType");
						responseText=responseText.substring(responseText.indexOf("-"));
						Toast.makeText(OrderReviewScreen.this, responseText, Toast.LENGTH_SHORT).show();
					}

				}
				else
				{
					message="Not Getting Response.";
					Toast.makeText(OrderReviewScreen.this, message, Toast.LENGTH_SHORT).show();
				}
			}

			catch (Exception e) 
			{
				Toast.makeText(OrderReviewScreen.this, "Something went wrong please try again after sometime.", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
