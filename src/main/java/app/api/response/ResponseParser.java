/*
 * Base class for parsers that read a server reply from a stream, plus a factory that picks the
 * parser for an endpoint. Each concrete parser consumes the stream in its constructor, after which
 * callers read getResult, getResultType and getResultCode. readStream is the shared helper that
 * turns the stream into one string.
 */
package app.api.response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.api.ApiEndpoint;
import app.util.Logger;
import org.xml.sax.helpers.DefaultHandler;

public abstract class ResponseParser extends DefaultHandler {
    public ResponseParser() {
        Boolean.valueOf(false);
    }

    /**
     * Chooses a parser by the endpoint's ordinal position, not by its constant, so inserting or
     * reordering ApiEndpoint constants silently changes which parser each endpoint gets. Ordinal 0
     * and unlisted ordinals such as 17, 36 or 46 return null, and then no parser reads the stream.
     */
    public static ResponseParser create(ApiEndpoint endpoint, InputStream stream) {
        // A null endpoint throws NullPointerException here.
        switch(endpoint.ordinal()) {
            case 0:
                return null;
            case 1:
                return new UserResponse(stream);
            case 2:
                return new TextResponse(stream);
            case 3:
            case 5:
                return new CitiesResponseParser(stream);
            case 4:
            case 13:
            case 26:
            case 54:
            case 55:
                return new AdListResponse(stream);
            // Case order has no effect, so 97 listed ahead of 6 behaves like the other labels of
            // this group.
            case 97:
            case 6:
            case 24:
            case 33:
            case 39:
            case 40:
                return new AdsResponse(stream);
            case 7:
            case 49:
            case 51:
            case 84:
            case 119:
            case 132:
            case 145:
                return new OkStatusResponse(stream);
            case 10:
                return new AchievementsResponse(stream);
            case 11:
            case 16:
            case 121:
            case 122:
            case 123:
                return new CardsResponseParser(stream);
            case 12:
            case 14:
            case 18:
            case 29:
            case 30:
            case 34:
            case 74:
            case 75:
            case 80:
            case 81:
            case 82:
            case 8:
            case 9:
            case 116:
            case 92:
            case 126:
            case 127:
                return new RawTextResponse(stream);
            case 15:
            case 42:
            case 47:
            case 61:
                // AdsResponse2 gets an empty string as its second argument; case 22 below builds
                // the same parser.
                return new AdsResponse2(stream, "");
            case 19:
            case 38:
            case 56:
            case 113:
            case 133:
                // CatalogResponse is one class reused with a different string argument for each
                // group, as in the cases below.
                return new CatalogResponse(stream, "Brands");
            case 20:
            case 31:
            case 37:
                // The string argument is the only difference between these NearbyStoresResponse
                // groups; 57 and 58 below get the same "other" value.
                return new NearbyStoresResponse(stream, "other");
            case 21:
                return new NearbyStoresResponse(stream, "general");
            case 22:
                return new AdsResponse2(stream, "");
            case 23:
                return new AdsResponse5(stream);
            case 25:
            case 59:
            case 60:
                return new CatalogResponse(stream, "Cat");
            case 27:
            case 41:
            case 129:
                return new MenuResponse(stream);
            case 28:
                return new CatalogResponse(stream, "Cusinies");
            case 32:
                return new BrandsResponse(stream);
            case 35:
                return new CatalogResponse(stream, "Services");
            case 43:
            case 44:
                return new ProductListResponse(stream);
            case 45:
                return new OrdersResponse(stream);
            case 48:
            case 69:
                return new OrderListResponse(stream);
            case 50:
                return new ProductSummaryResponse(stream);
            case 52:
            case 53:
            case 106:
                // Same parser as case 1.
                return new UserResponse(stream);
            case 57:
            case 58:
                return new NearbyStoresResponse(stream, "other");
            case 62:
                return new BrandStoreResponse(stream);
            case 63:
                return new BillListResponse(stream);
            case 64:
                return new ScanResponse(stream);
            case 65:
            case 67:
            case 85:
            case 94:
            case 134:
            case 137:
            case 140:
            case 142:
            case 143:
                return new ResponseBodyResponse(stream);
            case 66:
                return new UserProfileResponse(stream);
            case 68:
                return new VoucherListResponse(stream);
            case 70:
                return new GiftGroupListResponse(stream);
            case 71:
                return new GiftCardResponse(stream);
            case 73:
                return new GiftCardResponse2(stream);
            case 76:
                return new AddressListResponse(stream);
            case 77:
                return new AdDetailResponse(stream);
            case 78:
                return new ReviewResponse(stream);
            case 79:
                return new AdBehaviourResponse(stream);
            case 83:
                return new CityListResponse(stream);
            case 93:
                return new LinksResponse(stream);
            case 95:
                return new ContestResponse(stream);
            case 96:
                return new DealsFeedParser(stream);
            case 99:
            case 103:
                return new DealGroupsResponseParser(stream);
            case 100:
            case 111:
                return new DealListResponse(stream);
            // Some later cases repeat parsers chosen above: 101 matches 78, 117 matches 112, 118
            // matches the 11 group, 128 matches 73, 138 and 141 match the 43 group, and 139
            // matches the 4 group.
            case 101:
                return new ReviewResponse(stream);
            case 102:
                return new CatalogResponse(stream, "Cusinieadds");
            case 105:
            case 124:
            case 125:
                return new AdsStreamResponse(stream);
            case 108:
                return new VoucherDetailResponse(stream);
            case 110:
                return new StatusResponseParser(stream);
            case 112:
                return new QuizResponseParser(stream);
            case 114:
                return new PhoneNumbersResponseParser(stream);
            case 117:
                return new QuizResponseParser(stream);
            case 118:
                return new CardsResponseParser(stream);
            case 120:
                return new OtpUserResponse(stream);
            case 128:
                return new GiftCardResponse2(stream);
            case 136:
                return new SaleProductsResponse(stream);
            case 138:
            case 141:
                return new ProductListResponse(stream);
            case 139:
                return new AdListResponse(stream);
            case 144:
                return new SizeChartResponse(stream);
            case 146:
                return new LoyaltyBrandsResponse(stream);
            default:
                return null;
        }
    }

    /**
     * The parsed payload, or null when none was built.
     */
    public abstract Object getResult();

    public abstract Object getResultType();

    /**
     * In AdsStreamResponse and CityListResponse, 1 means a payload was built and 0 that it was
     * not.
     */
    public abstract int getResultCode();

    /**
     * Returns "" for a null stream without logging. Lines are joined with no separator, so "a\nb"
     * becomes "ab"; valid JSON survives this because it allows line breaks only between tokens.
     * Bytes are decoded with the platform default charset. On an IOException the text read so far
     * is returned.
     */
    public String readStream(InputStream stream) {
        String result = "";
        if(stream != null) {
            BufferedReader reader = null;

            StringBuilder sb = new StringBuilder();

            try {
                String line;
                reader = new BufferedReader(new InputStreamReader(
                        stream));
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                // reader is null only if creating it failed; closing it also closes the wrapped
                // stream, whether or not reading succeeded.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The full reply body is logged before being returned.
            Logger.info("SandyServiceLog",  sb.toString());
            return sb.toString();
        }
        else {
            return result;
        }
    }
}
