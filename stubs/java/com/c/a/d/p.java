/* Stand-in for the Qiniu upload SDK: hears an upload's progress, from 0 to 1 (UpProgressHandler). */
package com.c.a.d;

public interface p {
    void a(String key, double percent);
}
