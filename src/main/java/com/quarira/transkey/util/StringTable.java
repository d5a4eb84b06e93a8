package com.quarira.transkey.util;

/**
 * The keypad's hidden-string decoder under this name (see com.quarira.transkey.StringDecoder).
 */
public class StringTable extends com.quarira.transkey.StringDecoder {
}
