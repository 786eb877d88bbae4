/* Stand-in for the Qiniu upload SDK: hears that an upload ended (UpCompletionHandler). */
package com.c.a.d;

import org.json.JSONObject;

public interface o {
    void a(String key, com.c.a.c.p info, JSONObject response);
}
