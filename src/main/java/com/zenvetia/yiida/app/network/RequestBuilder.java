/*
 * Assembles xUtils request parameters for an OCR web service: one request fetches an access token
 * with the client-credentials grant, and two overloads send an image for basic text recognition.
 * The methods only fill in the URL, headers and form fields. The caller sends each request and
 * must pass the token from the first reply into the OCR builders.
 */
package com.zenvetia.yiida.app.network;

import android.content.Context;

import org.xutils.http.RequestParams;

public class RequestBuilder {
    // Scheme and host of the OCR service; a run or a test points it at a stand-in on this machine.
    public static String BASE_URL = "https://aip.baidubce.com";

    public static RequestParams getBaiduyunToken(Context context) {
        RequestParams params = new RequestParams(BASE_URL + "/oauth/2.0/token");
        params.addBodyParameter("grant_type", "client_credentials");
        params.addBodyParameter("client_id", "YOUR_BAIDU_API_KEY");
        params.addBodyParameter("client_secret", "YOUR_BAIDU_SECRET_KEY");
        return params;
    }

    public static RequestParams getBaiduOCRFromImage(Context context, String access_token, String image) {
        // The token travels in the query string and the image in the form body. The image string
        // is added as given, so any encoding the service needs is up to the caller.
        RequestParams params = new RequestParams(BASE_URL + "/rest/2.0/ocr/v1/general_basic?access_token=" + access_token);
        params.setHeader("Content-Type", "application/x-www-form-urlencoded");
        params.addBodyParameter("image", image);
        params.addBodyParameter("paragraph", true);

        return params;
    }

    public static RequestParams getBaiduOCRFromImage(Context context, String access_token, String image,
                                                     String lang, boolean isDetDir) {
        RequestParams params = new RequestParams(BASE_URL + "/rest/2.0/ocr/v1/general_basic?access_token=" + access_token);
        params.setHeader("Content-Type", "application/x-www-form-urlencoded");
        params.addBodyParameter("image", image);

        // "auto_detect" sends detect_language and omits language_type. Any other value, null
        // included (equals is called on the literal), is sent as language_type.
        if ("auto_detect".equals(lang)) {
            params.addBodyParameter("detect_language", true);
        } else {
            params.addBodyParameter("language_type", lang);
        }
        // When isDetDir is false the field is left out entirely rather than sent as false.
        if (isDetDir) {
            params.addBodyParameter("detect_direction", "true");
        }
        params.addBodyParameter("paragraph", true);
        return params;
    }
}
