package me.zenderel.android.views.decoder;

/**
 * Interface that defines a class that can create new
 * instances of a given type.
 */
public interface InstanceFactory<T> {
    T create() throws IllegalAccessException, InstantiationException;
}
