package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.File;

import app.AppContextUtil;

/**
 * The app's storage by module: object stores and key-value stores kept in SharedPreferences,
 * and directories under the app's files or cache folder. The type number keeps stores of the
 * same module and name apart.
 */
public class StorageManager {

    private static final StorageManager INSTANCE = new StorageManager();
    private final Gson gson = new Gson();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContextUtil.getAppContext();
    }

    /** Objects stored as JSON under a key. */
    public ObjectStorage getStorage(int type, String module) {
        return new ObjectStorage(context().getSharedPreferences(module + "_" + type, Context.MODE_PRIVATE), gson);
    }

    /** The same store as {@link #getStorage}, for plain strings. */
    public ObjectStorage getPreferences(int type, String module) {
        return getStorage(type, module);
    }

    public SharedPreferences getStore(int type, String module, String name) {
        return context().getSharedPreferences(module + "_" + type + "_" + name, Context.MODE_PRIVATE);
    }

    public Directory getDirectory(int type, String module, String name) {
        return new Directory(new File(context().getFilesDir(), module + File.separator + name));
    }

    public Directory getStorageDir(int type, String module, String name) {
        return getDirectory(type, module, name);
    }

    public Directory cacheDir(int type, String module, String name) {
        return new Directory(new File(context().getCacheDir(), module + File.separator + name));
    }

    public static class ObjectStorage {
        private final SharedPreferences prefs;
        private final Gson gson;

        ObjectStorage(SharedPreferences prefs, Gson gson) {
            this.prefs = prefs;
            this.gson = gson;
        }

        public void put(String key, Object value) {
            prefs.edit().putString(key, gson.toJson(value)).apply();
        }

        public String getString(String key, String defaultValue) {
            return prefs.getString(key, defaultValue);
        }

        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        /** Null when nothing is stored under the key or the stored JSON doesn't fit the class. */
        public <T> T getObject(String key, Class<T> cls) {
            String json = prefs.getString(key, null);
            if (json == null) {
                return null;
            }
            try {
                return gson.fromJson(json, cls);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /** A directory, created on first use. */
    public static class Directory {
        private final File file;

        Directory(File file) {
            this.file = file;
        }

        public File getFile() {
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }

        public String path() {
            return getFile().getPath();
        }

        public String getFolder() {
            return path();
        }
    }
}
