/* Stand-in for the Qiniu upload SDK: names the record of one file's upload under a key (KeyGenerator). */
package com.c.a.d;

import java.io.File;

public interface g {
    String a(String key, File file);
}
