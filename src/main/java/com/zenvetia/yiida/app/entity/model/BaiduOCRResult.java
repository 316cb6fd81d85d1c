package com.zenvetia.yiida.app.entity.model;

import java.util.List;

/**
 * The OCR service's answer to a recognition request, filled by fastjson: the recognized lines and
 * the paragraphs that group them by index.
 */
public class BaiduOCRResult {
    public List<WordsResultBean> words_result;
    public List<ParagraphsResultBean> paragraphs_result;

    public static class WordsResultBean {
        public String words;
    }

    public static class ParagraphsResultBean {
        /**
         * Indexes into words_result.
         */
        public List<Integer> words_result_idx;
    }
}
