// Stand-in for the Baidu OCR SDK (vendor, not served): one recognised text block.
package com.baidu.ocr.sdk.model;

public class WordSimple {
    private String words;

    public String getWords() { return words; }
}
