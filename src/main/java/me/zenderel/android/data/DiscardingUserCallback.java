/*
 * No-op UserInfoCallback for callers that do not need to know when a fetch ends.
 */
package me.zenderel.android.data;

final class DiscardingUserCallback implements UserInfoStore.UserInfoCallback {
    @Override
    public void onUsersFetched(int[] userIds) {
    }
}
