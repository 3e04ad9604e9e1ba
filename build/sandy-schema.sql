-- The bundled database (src/main/assets/sandy.sqlite), which DatabaseHelper copies on first launch:
-- the tables and columns that AdStorage and BeaconStore use, no rows.
-- Rebuild: sqlite3 src/main/assets/sandy.sqlite < build/sandy-schema.sql
CREATE TABLE tblUserAdsData (AdvId TEXT, Time TEXT, SpentTime TEXT, UserPreferences TEXT);
CREATE TABLE tblUserBeaconsData (Time TEXT, Major TEXT, Minor TEXT);
CREATE TABLE tblUserLatLng (Time TEXT, Latitude TEXT, Longitude TEXT);
CREATE TABLE tblViewedAds (AdId TEXT);
CREATE TABLE tblOfflineAds (AdId TEXT, Title TEXT, AdText TEXT, ImgTypeId TEXT, ImgUrl TEXT, Rank TEXT,
  StoreImgUrl TEXT, ValidFrom TEXT, ValidTo TEXT, TNC TEXT, CatImgUrl1 TEXT, CatImgUrl2 TEXT,
  usrTopOffId TEXT, isDefUsrId TEXT);
CREATE TABLE tblAdStores (AdId TEXT, StoreId TEXT, StoreName TEXT, Address TEXT, Lat TEXT, Long TEXT,
  StoreShoppingUrl TEXT, Area TEXT, BconId TEXT, UrlOpenType TEXT, UrlPnts TEXT);
CREATE TABLE tblUserSavedAds (AdId TEXT, Title TEXT, AdText TEXT, ImgTypeId TEXT, ImgUrl TEXT, Rank TEXT,
  StoreImgUrl TEXT, ValidFrom TEXT, ValidTo TEXT, TNC TEXT, CatImgUrl1 TEXT, CatImgUrl2 TEXT,
  CatalogUrl TEXT, Bcode TEXT, STitle TEXT, "Desc" TEXT, IsLytAd TEXT, Points TEXT, WPnts TEXT,
  VPnts TEXT, CPnts TEXT, VdPnts TEXT, DwldPnts TEXT, Purchases TEXT, SPnts TEXT, Types TEXT,
  Cusns TEXT, BconId TEXT, IsMap TEXT, IsFood TEXT, BsnsType TEXT, ShopUrl TEXT, UrlOpenType TEXT,
  UrlPnts TEXT);
CREATE TABLE tblUserGiftCards (GCId TEXT, Title TEXT, Description TEXT, GCImgUrl TEXT, TNC TEXT,
  PurchaseDate TEXT, RedeemDate TEXT, Vendor TEXT, Points TEXT, StoreImgUrl TEXT, RedeemCode TEXT,
  MDate TEXT, MTime TEXT, CtyAreaName TEXT, StoreAdrs TEXT, Lat TEXT, Long TEXT);
