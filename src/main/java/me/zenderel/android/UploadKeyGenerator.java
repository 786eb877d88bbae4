package me.zenderel.android;

import java.io.File;

class UploadKeyGenerator implements com.c.a.d.g {
    final AlbumEditActivity activity;

    UploadKeyGenerator(AlbumEditActivity activity) {
        this.activity = activity;
    }

    // Builds the upload key from the given key and the reversed file path
    @Override
    public String a(String key, File file) {
        return key+"_._"+(new StringBuffer(file.getAbsolutePath())).reverse();
    }
}
