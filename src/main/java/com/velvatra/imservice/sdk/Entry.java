/*
 * Pairs a serializable key and value behind final references and compares them field by field,
 * where null equals only null. hashCode uses the same two fields, so equal entries hash alike.
 */
package com.velvatra.imservice.sdk;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

/**
 * kv类型
 */
public class Entry<K extends Serializable, V extends Serializable> implements Serializable {
    public final K key;
    public final V value;

    public Entry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public static <A extends Serializable, B extends Serializable> Entry<A, B> create(A key, B value) {
        AppMethodBeat.i(12081);
        Entry<A, B> entry = new Entry<>(key, value);
        AppMethodBeat.o(12081);
        return entry;
    }

    @Override
    public int hashCode() {
        AppMethodBeat.i(12080);
        // This is the XOR of both hashes, with null counting as 0. For example, a key hash of 5
        // and a value hash of 3 give 6, and an entry whose key and value hash the same gives 0.
        int hashCode = (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        AppMethodBeat.o(12080);
        return hashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Entry)) {
            return false;
        }
        Entry<?, ?> other = (Entry<?, ?>) o;
        return (key == null ? other.key == null : key.equals(other.key))
                && (value == null ? other.value == null : value.equals(other.value));
    }
}
