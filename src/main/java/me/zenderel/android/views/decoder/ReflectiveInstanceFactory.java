package me.zenderel.android.views.decoder;

import android.support.annotation.NonNull;

/**
 * Factory to instantiate a new instance using
 * the default (no args) constructor for the
 * given class.
 */
public class ReflectiveInstanceFactory<T> implements InstanceFactory<T> {
    private Class<? extends T> type;
    public ReflectiveInstanceFactory(@NonNull Class<? extends T> type) {
        this.type = type;
    }

    @Override
    public T create() throws IllegalAccessException, InstantiationException {
        return type.newInstance();
    }
}
