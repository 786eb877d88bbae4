/*
 * Handles messages posted to the main screen by their what code. Code 1 shows the unread mark, 2
 * refreshes the login state and shows a toast on logout, 3 opens the profile editor for a user
 * with no name, 4 shows a toast for a fetch failure, and 5 loads the drawer avatar from the image
 * cache. Any other code is ignored.
 */
package me.zenderel.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import me.zenderel.android.utils.ImageCache;
import me.zenderel.android.utils.BitmapUtils;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 显示未读消息提示
                activity.findViewById(R.id.unread_message_sign).setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.refreshLoginState();
                if (!activity.loggedIn) {
                    // The toast appears only if the refresh left the user logged out.
                    Toast.makeText(activity, R.string.has_logout, Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // Unlike LoginStateListener, this branch keeps MainActivity open.
                if ("".equals(activity.currentUser.name)) {
                    Intent intent = new Intent(activity,UpdateInfoActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case 4:
                Toast.makeText(activity, "获取用户资料失败!", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                // The cache key is the photo name before its first dot, so "a1.jpg" gives "a1".
                // The newest cached file for that key is decoded.
                Uri uri = Uri.fromFile(ImageCache.latestCacheFile(activity.currentUser.photo.split("\\.")[0]));
                Bitmap bitmap = BitmapUtils.decodeBitmapFromUri(uri);
                activity.drawerLogoImage.setImageBitmap(bitmap);
                break;
        }
    }
}
