package com.zenvetia.engine;

/**
 * Holder for the English dictionary engine. FuncRecognitionEnglishActivity keeps a field of this
 * type; the lookups themselves go through JNISDK_Collins.
 */
public class CollinsEngine {
}
