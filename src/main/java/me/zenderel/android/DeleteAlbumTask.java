/*
 * Deletes one album on the server in the background. On success it drops the album from the local
 * list and refreshes the adapter.
 */
package me.zenderel.android;

import android.os.AsyncTask;
import android.widget.Toast;
import me.zenderel.android.data.AlbumApi;

class DeleteAlbumTask extends AsyncTask<Void, Integer, Boolean> {
    final ConfirmAlbumDeleteListener parent;

    DeleteAlbumTask(ConfirmAlbumDeleteListener parent) {
        this.parent = parent;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A return code of 0 from AlbumApi.deleteAlbum counts as success, and any other code as
        // failure.
        return AlbumApi.deleteAlbum(parent.parent.activity.albums.get(parent.position).albumUid) == 0;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            // This runs on the UI thread. The position was taken when the dialog opened, so it
            // relies on albums being unchanged since then.
            parent.parent.activity.albums.remove(parent.position);
            parent.parent.activity.albumAdapter.notifyDataSetChanged();
            Toast.makeText(parent.parent.activity, R.string.cancel_success, Toast.LENGTH_SHORT).show();
        } else {
            // On failure the album stays in the list and a longer toast is shown.
            Toast.makeText(parent.parent.activity, R.string.cancel_fail, Toast.LENGTH_LONG).show();
        }
    }
}
