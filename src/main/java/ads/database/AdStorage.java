/*
 * Stores and reads the app's ad data in SQLite: per-user ad interaction rows, beacon and location
 * history, saved ads with their stores, offline ads and gift cards. Each method gets a connection
 * from DatabaseHelper.openDatabase(), runs raw queries or compiled statements, and holds the
 * monitor of the string literal "Lock". String literals are interned, so every method here shares
 * one monitor and calls from any thread run one at a time. Java monitors are reentrant, so
 * getSavedAds and loadOfflineAds can call the other readers while already holding it. Exceptions
 * are printed and swallowed, so callers see failure only as a null list, a false return or an
 * unchanged table.
 */
package ads.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.database.DatabaseHelper;
import app.model.Ad2;
import app.model.GiftCard;
import app.model.Profile;
import app.model.Registry;
import app.model.Store;
import app.util.Logger;

import java.util.ArrayList;

public class AdStorage {
	
	/**
	 * Name of the table that loadOfflineAds reads beacon rows from. It is concatenated into that
	 * query rather than bound, so it must hold a plain table name that has Time, Major and Minor
	 * columns.
	 */
	public String beaconsTable = "tblUserBeaconsData";
	/**
	 * Reads every row of tblUserAdsData into one Ad2 per row, in cursor order. Returns null rather
	 * than an empty list when the table has no rows or the query throws. The db argument is
	 * replaced by the connection from openDatabase(), and that connection is closed in finally.
	 */
	public ArrayList<Ad2> getUserAdsData(SQLiteDatabase db) {
		// Shares its monitor with every other storage method. A caller that already holds it, such
		// as loadOfflineAds, re-enters without blocking.
		synchronized("Lock") 
		{
			SQLiteDatabase database = db;
			Cursor c=null;
			ArrayList<Ad2> uAds = null; 
			try
			{
				 database = DatabaseHelper.openDatabase();
				 c =  database.rawQuery("SELECT AdvId,Time,SpentTime,UserPreferences FROM tblUserAdsData",null);
				 // moveToFirst is false on an empty result, so uAds stays null.
				 if (c.moveToFirst())
				 {
					 uAds = new ArrayList<Ad2>();
					do
					{
						final Ad2 ad = new Ad2();
						ad.adId = c.getString(0);
						ad.time = c.getString(1);
						ad.spentTime = c.getString(2);
						ad.userPreferences = c.getString(3);
						uAds.add(ad);
					} while (c.moveToNext());
					
					if (!c.isClosed())
						 c.close();
				 }
			}
			catch (Exception e)
			{
				e.printStackTrace();		
			}
			finally
			{
				if(c !=null && !c.isClosed())
					c.close();
				if(database !=null)
					database.close();
			}	
			
			return uAds;
			
		}
	}
	
	
	// Stores of an ad for the given beacon
	public ArrayList<Store> getAdStores(SQLiteDatabase db,String adId,String bconId) 
	{
		// Returns the stores that match both adId and bconId. Returns null if no row matches or
		// the query throws.
		ArrayList<Store> stores = null;
		synchronized("Lock") 
		{
			Cursor c=null;
			try
			{
				 c = DatabaseHelper.openDatabase().rawQuery(
						 "SELECT StoreId, StoreName, Address, Lat, Long, StoreShoppingUrl, Area, UrlOpenType, UrlPnts" +
				 		" FROM tblAdStores where AdId = ? and BconId = ?"
				 		,new String[] { String.valueOf(adId), String.valueOf(bconId) });
				 // Column indexes 0 to 8 follow the order of the SELECT list, so adding or
				 // reordering a selected column means shifting every getter below.
				 if (c.moveToFirst())
				 {
					 stores = new ArrayList<Store>();
					 do
					 {
						final Store store = new Store();
						// storeId, urlOpenType and urlPoints are read as ints. Every other column,
						// Lat and Long included, stays a string.
						store.storeId= c.getInt(0);
						store.storeName = c.getString(1);
						store.address = c.getString(2);
						store.lat = c.getString(3);
						store.lng = c.getString(4);
						store.shoppingUrl = c.getString(5);
						store.area = c.getString(6);
						store.urlOpenType = c.getInt(7);
						store.urlPoints = c.getInt(8);
						stores.add(store);
					 } while (c.moveToNext());
					
					if (!c.isClosed())
						c.close();
				 }
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
			return stores; 
		}
	}
	
	/**
	 * Records adId in tblViewedAds at most once. The COUNT query runs first, and the insert runs
	 * only when it returns 0. A null adId skips both, so nothing is written.
	 */
	public void markAdViewed(String adId)
	{
		synchronized("Lock") 
		{
			SQLiteDatabase database = null;
			try
			{
				database =DatabaseHelper.openDatabase();
				SQLiteStatement query =
						database.compileStatement("SELECT COUNT(*) from tblViewedAds WHERE AdId =?");
				SQLiteStatement sqlStatement =
						database.compileStatement("INSERT INTO tblViewedAds(AdId) VALUES(?)");
				if(adId!=null)
				{
					query.bindString(1,adId);
					if(query.simpleQueryForLong()<=0)
					{
						sqlStatement.bindString(1, adId);
						sqlStatement.executeInsert();
					}
				}		
			sqlStatement.close();
			query.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(database !=null)
					database.close();
			}
		}
	}

	
	//For ofline Ads 
		public void saveOfflineAds(Registry reg)
		{
			// Replaces the offline snapshot. Both tables are emptied, then each non-null ad in the
			// registry is written along with its stores.
			SQLiteDatabase database = null;
			
			synchronized("Lock") 
			{
				try
				{
					database = DatabaseHelper.openDatabase();			
					database.beginTransaction();
					// The deletes and inserts run in one transaction. If an insert throws, nothing
					// is committed and the tables keep their previous rows.
					SQLiteStatement Stmt1 = database.compileStatement("Delete from tblOfflineAds");
					SQLiteStatement Stmt2 = database.compileStatement("Delete from tblAdStores");
					
					Stmt1.execute();
					Stmt2.execute();
					
					// One compiled statement serves every ad. Each round of binds overwrites the
					// previous values before executeInsert, so every placeholder must be bound on
					// each pass.
					SQLiteStatement sqlAd =
							database.compileStatement("INSERT INTO  tblOfflineAds(AdId,Title,AdText,ImgTypeId,ImgUrl,"
							+
									"Rank,StoreImgUrl,ValidFrom,ValidTo,TNC,CatImgUrl1,CatImgUrl2,usrTopOffId,isDefUsrId)"
							+"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
					
					SQLiteStatement sqlStores = database.compileStatement(
							"INSERT INTO tblAdStores(AdId,StoreId,Storename,Address,Lat,Long) " +
							"VALUES(?,?,?,?,?,?)");
					
					// The loop goes over the list through reg.ads, the field loadOfflineAds
					// fills through Registry.ads.
					for (Ad2 ad: reg.ads)
						{
						// Null entries in the list are skipped without writing anything.
						if (ad !=  null) 
						 {
									// bindString throws IllegalArgumentException on a null value.
									// Any null text field therefore stops the whole save, and the
									// catch below runs.
									sqlAd.bindString(1, ad.adId);
									sqlAd.bindString(2, ad.title);
									sqlAd.bindString(3,ad.adText);
									sqlAd.bindString(4, ad.imgTypeId);
									sqlAd.bindString(5, ad.imgUrl);
									sqlAd.bindString(6,ad.rank);
									sqlAd.bindString(7, ad.storeImgUrl);
									sqlAd.bindString(8, ad.validFrom);
									sqlAd.bindString(9, ad.validTo);
									sqlAd.bindString(10, ad.tnc);
									sqlAd.bindString(11, ad.catImgUrl1);
									sqlAd.bindString(12, ad.catImgUrl2);
									// userTopOfferId and isDefaultUserId are bound as integers,
									// not text.
									sqlAd.bindLong(13, ad.userTopOfferId);
									sqlAd.bindLong(14, ad.isDefaultUserId);
									
									// Each ad's store rows are inserted before the ad row itself.
									// ad.stores must be non-null, or the loop throws and the save
									// stops. storeId goes through bindDouble, which widens the
									// int.
									for(final Store store: ad.stores)
										{
										sqlStores.bindString(1,ad.adId);
										sqlStores.bindDouble(2,store.storeId);
										sqlStores.bindString(3,store.storeName);
										sqlStores.bindString(4, store.address);
										sqlStores.bindString(5, store.lat);
										sqlStores.bindString(6,store.lng);
										sqlStores.executeInsert();
									}
									 sqlAd.executeInsert();
								}	 
							}
						sqlAd.close();
						sqlStores.close();
						// Reached only after every insert has succeeded. endTransaction in finally
						// then commits. On any exception this line is skipped, and endTransaction
						// rolls the work back.
						database.setTransactionSuccessful();
						Logger.error("Offline data", "Inserted Successfully");
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						if (database !=null)
						{
							// The check avoids calling endTransaction when beginTransaction itself
							// never ran or failed.
							if (database.inTransaction())
								database.endTransaction();
							database.close();
						}
					}
				}
			
		}
		
	/**
	 * Removes a saved ad and its store rows. A null adId throws at equalsIgnoreCase, and the
	 * exception is printed, so nothing is deleted.
	 */
	public void deleteSavedAd(String adId,String bconId)
	{
		synchronized("Lock") 
		{
			SQLiteDatabase database = null;
			try
			{
				String sql;
				database = DatabaseHelper.openDatabase();
				// Example: adId "0" with bconId "B7" deletes only saved rows whose Adid is "0" and
				// BconId is "B7". adId "42" deletes every saved row whose Adid is "42", whatever
				// its beacon.
				boolean matchBeacon = adId.equalsIgnoreCase("") || adId.equalsIgnoreCase("0");
				if(matchBeacon)
				{
					// ads without an id are matched by beacon as well
					sql = "Delete FROM tblUserSavedAds where Adid = ? and BconId = ?";
					
				}
				else
					sql = "Delete FROM tblUserSavedAds where Adid = ?";
				SQLiteStatement stmt1 = database.compileStatement(sql);
				stmt1.bindString(1, adId);
				if(matchBeacon)
				{
					// A null bconId binds SQL NULL. A comparison of the form "BconId = NULL" is
					// never true in SQL, so in that case no saved row is deleted.
					if(bconId != null)
						stmt1.bindString(2, bconId);
					else
						stmt1.bindNull(2);
				}
				// Store rows are matched by AdId alone. This deletes them across every beacon,
				// even when the saved-ad delete was limited to one beacon.
				SQLiteStatement stmt2 = database.compileStatement("Delete FROM tblAdStores where AdId = ?");
				stmt2.bindString(1, adId);
				
				
				// The two deletes run outside a transaction. If the second one throws, the first
				// stays applied.
				stmt1.execute();
				stmt2.execute();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(database !=null)
					database.close();
			}
		}
			
	}
	
	/**
	 * Empties the three per-user tables that loadOfflineAds and its helpers read: ad interactions,
	 * beacon sightings and locations. The deletes are separate statements with no transaction, so
	 * a failure part way leaves the earlier tables already cleared.
	 */
	public void clearUserData()
	{
		synchronized ("Lock")
		{
			SQLiteDatabase database = null;
			try
			{
				database =DatabaseHelper.openDatabase();
				SQLiteStatement stmt1 = database.compileStatement("Delete from tblUserAdsData");
				SQLiteStatement stmt2 = database.compileStatement("Delete from tblUserBeaconsData");
				SQLiteStatement stmt3 = database.compileStatement("Delete from tblUserLatLng");
				
				stmt1.execute();
				stmt2.execute();
				stmt3.execute();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (database != null)
					database.close();
			}
		}
	}
	
	/**
	 * Keeps at most one row per advId. Example: a first call with "A1" finds a count of 0 and
	 * inserts (A1, t1, s1, p1). A second call with "A1" finds a count of 1 and updates Time,
	 * SpentTime and UserPreferences in place. A null advId writes nothing. A null time, sTime or
	 * prefs makes bindString throw, so that row is not written.
	 */
	public void saveUserAdData(final String advId,final String time,final String sTime,final String prefs)
	{
		synchronized ("Lock")
		{
			SQLiteDatabase database = null;
			try
			{
				database =DatabaseHelper.openDatabase();
				
				
				SQLiteStatement query =
						database.compileStatement("SELECT COUNT(*) from tblUserAdsData WHERE AdvId =?");	
				SQLiteStatement sqlStatement =
						database.compileStatement("INSERT INTO tblUserAdsData(AdvId,Time,SpentTime,UserPreferences)" + 
								"VALUES(?,?,?,?)");
				
				SQLiteStatement sqlStatementUpdate =
						database.compileStatement("UPDATE tblUserAdsData SET Time = ?, SpentTime = ?, UserPreferences = ? where AdvId= ?");	
				if(advId!=null)
				{
					query.bindString(1,advId);
					if(query.simpleQueryForLong() <= 0)
					{
						sqlStatement.bindString(1,advId);
						sqlStatement.bindString(2,time);
						sqlStatement.bindString(3,sTime);
						sqlStatement.bindString(4, prefs);
						sqlStatement.executeInsert();
					}
					else
					{
						// Values are bound first and the key last, matching the placeholder order
						// of SET ... WHERE AdvId = ?.
						sqlStatementUpdate.bindString(1, time);
						sqlStatementUpdate.bindString(2, sTime);
						sqlStatementUpdate.bindString(3, prefs);
						sqlStatementUpdate.bindString(4, advId);
						sqlStatementUpdate.execute();
					}
						
				}
				sqlStatement.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
			finally
			{
				if (database != null)
					database.close();
			}
		}
	}
	
	/**
	 * Returns true whenever ad is non-null and nothing throws. That includes the case where the ad
	 * was already saved and nothing was inserted. Returns false for a null ad or on any exception.
	 */
	public boolean saveSavedAd(Ad2 ad)
	{
		synchronized ("Lock")
		{
			SQLiteDatabase database = null;
			try
			{
				database =DatabaseHelper.openDatabase();
				SQLiteStatement query =
						database.compileStatement("INSERT INTO tblUserSavedAds(AdId, Title, AdText, ImgTypeId, ImgUrl, Rank,"
								+ " StoreImgUrl, ValidFrom, ValidTo, TNC, CatImgUrl1, CatImgUrl2, CatalogUrl,"
								+ " Bcode, STitle, Desc, IsLytAd, Points, WPnts, VPnts, CPnts, VdPnts, DwldPnts "
								+ ", Purchases, SPnts, Types, Cusns, BconId, IsMap, IsFood "
								+ ", BsnsType) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

				SQLiteStatement sqlStmtStore = database.compileStatement("INSERT INTO " +
						"tblAdStores(AdId,StoreId,StoreName,Address,Lat,Long,StoreShoppingUrl,Area,BconId, UrlOpenType, UrlPnts)" 
				+" VALUES(?,?,?,?,?,?,?,?,?,?,?)");
				
				SQLiteStatement dt =
						database.compileStatement("SELECT COUNT(*) from tblUserSavedAds WHERE BconId =? and AdId =?");

				if(ad !=  null) 
				{
				 // The existence check binds beaconId against the BconId column, as the insert
				 // below stores beaconId in BconId.
				 dt.bindString(1, ad.beaconId);
				 dt.bindString(2,ad.adId);

				 // Duplicates are keyed on the beacon and ad pair, so the same adId can be saved
				 // once for each beacon.
				 if(dt.simpleQueryForLong()<=0)
				 {
					query.bindString(1, ad.adId);
					query.bindString(2, ad.title);
					query.bindString(3,ad.adText);
					query.bindString(4, ad.imgTypeId);
					query.bindString(5, ad.imgUrl);
					query.bindString(6,ad.rank);
					query.bindString(7, ad.storeImgUrl);
					query.bindString(8, ad.validFrom);
					query.bindString(9, ad.validTo);
					query.bindString(10, ad.tnc);
					query.bindString(11, ad.catImgUrl1);
					query.bindString(12, ad.catImgUrl2);
					query.bindString(13, ad.catalogUrl);
					// Integer fields of Ad2 are bound with bindDouble, which widens them.
					// getSavedAds reads these columns back with getInt.
					query.bindDouble(14,ad.bcode);
					query.bindString(15, ad.sTitle);
					query.bindString(16,ad.description);
			
					query.bindDouble(17,ad.isLytAd);								
					query.bindString(18,ad.points); 								
					query.bindString(19, ad.wPoints);
					query.bindString(20,ad.vPoints);								
					query.bindDouble(21,ad.cPoints); 								
					query.bindDouble(22, ad.vdPoints);							
					query.bindDouble(23, ad.downloadPoints);							
					query.bindString(24, ad.purchases);								
					query.bindString(25,ad.sPoints);  							
					query.bindString(26, ad.types);							
					query.bindString(27, ad.cusns);
					query.bindString(28, ad.beaconId);
					query.bindDouble(29,ad.isMap);
					query.bindDouble(30,ad.isFood);
					query.bindDouble(31,ad.businessType);
								
							
					// Each store row is tagged with the ad's beaconId, which lets
					// getAdStores(adId, beaconId) find it again. Stores are inserted before the ad
					// row and outside a transaction, so an exception on the ad insert leaves the
					// store rows in place.
					for(final Store store: ad.stores){

					sqlStmtStore.bindString(1,ad.adId);								
					sqlStmtStore.bindDouble(2,store.id); 							
					sqlStmtStore.bindString(3,store.name); 							
					sqlStmtStore.bindString(4, store.address);							
					sqlStmtStore.bindString(5, store.lat);							
					sqlStmtStore.bindString(6,store.lng); 							
					sqlStmtStore.bindString(7, store.shoppingUrl);							
					sqlStmtStore.bindString(8,store.area); 
					sqlStmtStore.bindString(9,ad.beaconId); 	
					sqlStmtStore.bindDouble(10,store.urlOpenType);
					sqlStmtStore.bindDouble(11,store.urlPoints);
					sqlStmtStore.executeInsert();
					}
					query.executeInsert();
				 }
				 return true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
			finally
			{
				if (database != null)
					database.close();
			}
			return false;
		}
	}
	
	/**
	 * Inserts one row per call with no duplicate check, so saving the same card twice stores two
	 * rows. giftCardId and points become text through string concatenation; for example, 150
	 * becomes "150". getGiftCards reads GCId back as an int into gc.id and reads Points as a
	 * string.
	 */
	public void saveGiftCard(final GiftCard card)
	{
		synchronized ("Lock")
		{		
			SQLiteDatabase database = null;
			try
			{
				database = DatabaseHelper.openDatabase();
				SQLiteStatement go = database.compileStatement("INSERT INTO " +
				"tblUserGiftCards(GCId,Title,Description,GCImgUrl,TNC," +
				"PurchaseDate,RedeemDate,Vendor,Points,StoreImgUrl,RedeemCode,MDate,MTime,CtyAreaName,"+
				"StoreAdrs,Lat,Long)" +
				" VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				go.bindString(1, ""+card.giftCardId);
				go.bindString(2, card.title);
				go.bindString(3,card.description); 
				go.bindString(4, card.imageUrl);
				go.bindString(5, card.tnc);
				go.bindString(6, card.purchaseDate);
				go.bindString(7, card.redeemDate);
				go.bindString(8, card.vendor);
				go.bindString(9, ""+card.points);
				go.bindString(10, card.storeImgUrl);
				go.bindString(11, card.redeemCode);
				go.bindString(12, card.mDate);
				go.bindString(13, card.mTime);
				go.bindString(14, card.cityAreaName);
				go.bindString(15, card.storeAddress);
				go.bindString(16, card.lat);
				go.bindString(17, card.lng);
				
				go.executeInsert();
				go.close();
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(database!=null)
					database.close();
			}		
		}
	}
	
	/**
	 * Returns every saved ad with its stores attached. Returns null when tblUserSavedAds is empty
	 * or the query throws.
	 */
	public ArrayList<Ad2> getSavedAds()
	{
		synchronized ("Lock")
		{
			SQLiteDatabase database = null;
			Cursor cursor=null;
			ArrayList<Ad2> ads = null; 
			try
			{
				database = DatabaseHelper.openDatabase();
				
				// DISTINCT drops only rows that are equal in all 34 selected columns. Two rows
				// that differ in any column, BconId for example, both come back.
				cursor =  database.rawQuery("SELECT Distinct AdId, Title, AdText, ImgTypeId, ImgUrl, Rank," +
						" StoreImgUrl, ValidFrom, ValidTo, TNC, CatImgUrl1, CatImgUrl2, CatalogUrl, Bcode," +
						" STitle, Desc,  IsLytAd, Points, WPnts, VPnts, CPnts, VdPnts, DwldPnts " +
						", Purchases, SPnts, Types, Cusns, BconId, IsMap, IsFood " +
						", BsnsType, ShopUrl, UrlOpenType, UrlPnts  " +
						" FROM tblUserSavedAds" 
						,null);
				 if (cursor.moveToFirst())
				 {
					 ads = new ArrayList<Ad2>();
					do
					{
						final Ad2 ad = new Ad2();
						
						ad.adId = cursor.getString(0);
						ad.title = cursor.getString(1);
						ad.adText = cursor.getString(2);
						ad.imgTypeId = cursor.getString(3);
						ad.imgUrl = cursor.getString(4);
						ad.rank = cursor.getString(5);
						ad.storeImgUrl = cursor.getString(6);
						ad.validFrom = cursor.getString(7);
						ad.validTo = cursor.getString(8);
						ad.tnc = cursor.getString(9);
						ad.catImgUrl1 = cursor.getString(10);
						ad.catImgUrl2 = cursor.getString(11);
						ad.catalogUrl = cursor.getString(12);
						ad.bcode = cursor.getInt(13);
						ad.sTitle = cursor.getString(14);
						ad.description = cursor.getString(15);
						ad.isLytAd = cursor.getInt(16);
						ad.points = cursor.getString(17);
						ad.wPoints = cursor.getString(18);
						ad.vPoints = cursor.getString(19);
						ad.cPoints =cursor.getInt(20);
						ad.vdPoints = cursor.getInt(21);
						ad.downloadPoints = cursor.getInt(22);
						ad.purchases = cursor.getString(23);
						ad.sPoints = cursor.getString(24);
						ad.types = cursor.getString(25);
						ad.cusns = cursor.getString(26);
						ad.beaconId = cursor.getString(27);
						ad.isMap = cursor.getInt(28);
						ad.isFood = cursor.getInt(29);
						ad.businessType = cursor.getInt(30);
						ad.shopUrl = cursor.getString(31);
						ad.urlOpenType = cursor.getInt(32);
						ad.urlPoints = cursor.getInt(33);
						// For an ad with a non-empty id, getAdStores runs a nested query that
						// re-enters the same monitor and loads the stores for that ad and beacon
						// pair. For a null or empty id, stores is left unassigned.
						if(ad.adId!=null && !ad.adId.equalsIgnoreCase(""))
							ad.stores = getAdStores(database,ad.adId,ad.beaconId);

						ads.add(ad);
					} while (cursor.moveToNext());

					if (!cursor.isClosed())
						cursor.close();
				 }
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				if (database != null)
					database.close();
			}
			return ads;
			
		}
	}
	
	
	
	
	
	/**
	 * Reads every gift card row into one GiftCard each, in cursor order. Returns null when the
	 * table is empty or the query throws.
	 */
	public ArrayList<GiftCard> getGiftCards()
	{
		synchronized ("Lock")
		{
			SQLiteDatabase database = null;
			Cursor cursor=null;
			ArrayList<GiftCard> gCards= null; 
			try
			{
				database = DatabaseHelper.openDatabase();
				cursor =  database.rawQuery("SELECT GCId,Title,Description,GCImgUrl,TNC,PurchaseDate,RedeemDate," +
						"Vendor,Points,StoreImgUrl,RedeemCode,MDate,MTime,CtyAreaName,StoreAdrs,Lat,Long FROM " +
						"tblUserGiftCards"
						,null);
				
				 if (cursor.moveToFirst())
				 {
					 gCards = new ArrayList<GiftCard>();
					 do
					 {
						final GiftCard gc = new GiftCard();
						gc.id = cursor.getInt(0);
						gc.title = cursor.getString(1);
						gc.description =cursor.getString(2);
						gc.imageUrl =  cursor.getString(3);
						gc.tnc =cursor.getString(4);
						gc.purchaseDate =cursor.getString(5);
						gc.redeemDate =cursor.getString(6);
						gc.vendor =cursor.getString(7);
						// Points comes back as a string, matching the text that saveGiftCard
						// bound.
						gc.points =cursor.getString(8);
						gc.storeImgUrl =cursor.getString(9);
						gc.redeemCode =cursor.getString(10);
						gc.mDate =cursor.getString(11);
						gc.mTime =cursor.getString(12);
						gc.cityAreaName =cursor.getString(13);
						gc.storeAddress =cursor.getString(14);
						gc.lat =cursor.getString(15);
						gc.lng =cursor.getString(16);
						
						gCards.add(gc);
					 } 
					 while (cursor.moveToNext());
					
					if (!cursor.isClosed())
						 cursor.close();
				 }
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
					cursor.close();
				if(database!=null)
					database.close();
			}
			return gCards;
			
		}
	}

	
	/**
	 * Rebuilds the static Registry lists from the database: beacons from beaconsTable first, then
	 * ads and locations. The returned Registry is a fresh instance, while the data itself lives in
	 * static fields. reg is null only if openDatabase throws before the instance is created.
	 */
	public Registry loadOfflineAds()
	{
		synchronized ("Lock")
		{
			SQLiteDatabase database = null;
			Cursor cursor = null;
			Registry reg = null;
			try
			{
				database = DatabaseHelper.openDatabase();
				reg = new Registry();
				// Cleared before the query runs, so a query that throws leaves the beacon list
				// empty rather than stale.
				Registry.beacons.clear();
                cursor = database.rawQuery("SELECT Time,Major,Minor" +
                		" FROM " + beaconsTable, null);
                
                // Here, If statement to make sure that cursor is not empty
                if (cursor.moveToFirst()) {
                	// Ads and locations are reloaded only inside this branch. With an empty beacon
                	// table, Registry.ads and Registry.locations keep whatever they held before.
                	do {
                		final Profile profile = new Profile();                        
                        profile.time = cursor.getString(0);                            
                        profile.major = cursor.getString(1);                        
                        profile.minor = cursor.getString(2);
                        // Profiles are appended to Registry.beacons, emptied above, so it holds
                        // just the beacons stored now.
                        Registry.beacons.add(profile);
                    } while (cursor.moveToNext());
                	
                	//Get User Ads Data
                	Registry.ads = getUserAdsData(database);
                	
                	//Get User LatLng Data
                	Registry.locations = getUserLatLng(database);
                	
                	if (!cursor.isClosed())
                		cursor.close();
                }
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
					cursor.close();
			}
			return reg;
		}
	}
	
	/**
	 * Reads tblUserLatLng into Profile objects, reusing their fields: Latitude goes into major and
	 * Longitude into minor. Returns null when there are no rows or the query throws.
	 */
	public ArrayList<Profile> getUserLatLng(SQLiteDatabase db) 
	{
		synchronized ("Lock") 
		{
			// The db argument is overwritten by the connection from openDatabase(), and that
			// connection is closed in finally.
			SQLiteDatabase database = db;
			Cursor c=null;
			ArrayList<Profile> uAds = null; 
			try
			{
				 database = DatabaseHelper.openDatabase();
				 c =  database.rawQuery("SELECT Time,Latitude,Longitude FROM tblUserLatLng",null);
				 if (c.moveToFirst())
				 {
					uAds = new ArrayList<Profile>();
					// Rows are appended in cursor order. Time, Latitude and Longitude are all read
					// as strings.
					do
					{
						final Profile profile = new Profile();
						profile.time = c.getString(0);
						profile.major = c.getString(1);
						profile.minor = c.getString(2);
						uAds.add(profile);
					} while (c.moveToNext());
					
					if (!c.isClosed())
						 c.close();
				 }
			}
			catch (Exception e)
			{
				e.printStackTrace();		
			}
			finally
			{
				if(c !=null && !c.isClosed())
					c.close();
				if(database !=null)
					database.close();
			}		
			return uAds;
		}
	}

	
}
