package com.quarira.transkey.keys;

/**
 * The keypad's hidden-string decoder under this package's name (see com.quarira.transkey.StringDecoder).
 */
public class StringDecoder extends com.quarira.transkey.StringDecoder {
}
