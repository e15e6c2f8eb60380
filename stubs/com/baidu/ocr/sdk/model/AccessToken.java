// Stand-in for the Baidu OCR SDK (vendor, not served): an API access token.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
