/*
 * Registers a loyalty member at the local backend over HTTP, the way the app does, and signs the
 * member in on the device. signUp requests a phone code and creates the account with the code read
 * from the backend. It then finds the user row by phone and stores the user's id and device key in
 * the app's preferences. post sends a JSON body to a named method and returns the reply text.
 * postBill sends a multipart bill with a small blank JPEG. Callers sign up first, because post and
 * postBill take the user id that signUp returns.
 */
package com.obdarix.sandy.samples;

import app.alert.PrefStore;

import com.obdarix.sandy.TestBackend;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubs.backend.Backend;

/** A member registered at the backend stand-in by phone and code, then signed in on the device. */
final class LoyaltyUser {

    private LoyaltyUser() {
    }

    static String signUp(TestBackend backend, String mobile) throws Exception {
        post(backend, "WS_USER_PHONE_AUTH", "{\"MobNo\":\"" + mobile + "\"}");
        // Account creation needs the code issued by the phone request just above, so the two posts
        // must run in this order.
        post(backend, "WS_CREATE_USER_ACCOUNT", "{\"MobNo\":\"" + mobile + "\",\"AuthCode\":\"" + Backend.otp(mobile) + "\",\"FN\":\"Asha\"}");
        for (Map<String, Object> user : Backend.rows("users")) {
            if (mobile.equals(String.valueOf(user.get("PhNum")))) {
                // The id can come back as a number such as 12.0, and String.valueOf keeps the
                // decimal part, so the trailing .0 is stripped to give 12.
                String id = String.valueOf(user.get("UId")).replaceAll("\\.0$", "");
                TestBackend.signIn(id);
                // As the sign-in screen keeps it: requests without a user id name the user by it.
                TestBackend.prefs().edit().putString(PrefStore.deviceKey, String.valueOf(user.get("DeviceKey"))).commit();
                return id;
            }
        }
        // Reached when no user row has this phone number, for instance when account creation
        // failed without throwing.
        throw new AssertionError("not registered");
    }

    static String post(TestBackend backend, String method, String json) throws Exception {
        // Each backend method is a path segment on the backend's port at the loopback address, and
        // the body is raw JSON.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port + "/" + method).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an error status, so a failed request fails the test
        // instead of returning text.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Sends a bill picture for the member's card of the brand, the way the add-transaction screen sends it. */
    static String postBill(TestBackend backend, String userId, String brandId) throws Exception {
        java.io.ByteArrayOutputStream picture = new java.io.ByteArrayOutputStream();
        // An 8 by 12 all-black JPEG serves as the bill picture; its content is not checked.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 12, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        org.apache.http.entity.mime.MultipartEntity bill = new org.apache.http.entity.mime.MultipartEntity();
        bill.addPart("filecontents", new org.apache.http.entity.mime.content.ByteArrayBody(picture.toByteArray(), "image/jpeg", "filename"));
        // The JSON part names the user, uses the brand id for both BId and VId, and gives an
        // amount of 0. It is built by joining strings, so ids containing quotes would break it.
        bill.addPart("saveuserloyality", new org.apache.http.entity.mime.content.StringBody("{\"UId\":\"" + userId + "\",\"BId\":\"" + brandId + "\",\"VId\":\"" + brandId + "\",\"Amt\":0}"));
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port + "/WS_UPD_BILL").openConnection();
        connection.setDoOutput(true);
        // The content type carries the multipart boundary the entity writes, which the server
        // needs to split the parts.
        connection.setRequestProperty("Content-Type", bill.getContentType().getValue());
        try (OutputStream out = connection.getOutputStream()) {
            bill.writeTo(out);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
