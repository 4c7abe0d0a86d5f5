/*
 * Gson adapter factory that, after Gson reads a model in the usual way, replaces the model's null
 * fields with empty values. create wraps the adapter Gson would otherwise use for each model
 * class. Writing passes straight through, while reading hands the result to fill, which walks the
 * class and its superclasses up to the first java, android or kotlin class. With enableObject, a
 * null field of model type gets an instance read from "{}", and that instance is filled one level
 * deep.
 */
package com.elralix.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The Gson of a @FieldNotNull service: after a model is read, its null String fields become ""
 * and its null List fields empty lists; with enableObject its null model fields become empty
 * models, filled the same way.
 */
public class NotNullFieldsAdapterFactory implements TypeAdapterFactory {
    /**
     * Only the top-level read passes this value to fill; nested fills pass false.
     */
    private final boolean enableObject;

    public NotNullFieldsAdapterFactory(boolean enableObject) {
        this.enableObject = enableObject;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type, so primitives, arrays,
        // enums, interfaces, abstract classes and platform classes keep their usual adapters.
        if (!isModel(type.getRawType())) {
            return null;
        }
        // getDelegateAdapter skips this factory, so the wrapper reads with the next adapter in
        // line rather than wrapping itself again.
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                T model = delegate.read(in);
                // A JSON null reads as a null model, which is returned untouched.
                if (model != null) {
                    fill(gson, model, enableObject);
                }
                return model;
            }
        };
    }

    private void fill(Gson gson, Object model, boolean objects) throws IOException {
        for (Class<?> c = model.getClass(); c != null && !isPlatform(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and transient fields are not model data, and Gson's default reading skips
                // them too.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    if (field.get(model) != null) {
                        continue;
                    }
                    Class<?> fieldType = field.getType();
                    if (fieldType == String.class) {
                        field.set(model, "");
                    } else if (List.class.isAssignableFrom(fieldType) && fieldType.isAssignableFrom(ArrayList.class)) {
                        field.set(model, new ArrayList<>());
                    } else if (objects && isModel(fieldType)) {
                        // An empty model gets its own strings and lists, not its models, so a
                        // model that holds its own type ends.
                        Object empty = gson.getDelegateAdapter(this, TypeToken.get(fieldType)).fromJson("{}");
                        fill(gson, empty, false);
                        field.set(model, empty);
                    }
                } catch (IllegalAccessException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    private static boolean isModel(Class<?> c) {
        return !c.isPrimitive() && !c.isArray() && !c.isEnum() && !c.isInterface()
                && !Modifier.isAbstract(c.getModifiers()) && !isPlatform(c);
    }

    private static boolean isPlatform(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java") || name.startsWith("android") || name.startsWith("kotlin");
    }
}
