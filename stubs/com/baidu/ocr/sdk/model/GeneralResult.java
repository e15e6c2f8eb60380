// Stand-in for the Baidu OCR SDK (vendor, not served): text recognition result.
package com.baidu.ocr.sdk.model;

import java.util.List;

public class GeneralResult {
    private List<WordSimple> wordList;

    public List<WordSimple> getWordList() { return wordList; }
}
