package com.brilalin.sws.log;

import com.brilalin.sws.secure.Dev.CipherLog;

/** The framework's log, called across the tree: CipherLog under the name its callers use. */
public class DevLog extends CipherLog {
}
