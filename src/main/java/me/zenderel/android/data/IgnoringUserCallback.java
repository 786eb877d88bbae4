package me.zenderel.android.data;

final class IgnoringUserCallback implements UserInfoStore.UserInfoCallback {
    @Override
    public void onUsersFetched(int[] userIds) {
    }
}
