package com.zenvetia.yiida.app.entity.model;

/**
 * The OCR service's answer to a token request, filled by fastjson.
 */
public class BaiduTokenResult {
    public String access_token;
}
