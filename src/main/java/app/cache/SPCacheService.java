package app.cache;

import com.velvatra.environment.EnvironmentService;

import app.prefs3.PreferenceStore;

/**
 * The app's shared cache of small values (download ids and the like), kept in the "sp_cache"
 * preferences.
 */
public class SPCacheService extends PreferenceStore {

    private static SPCacheService instance;

    private SPCacheService() {
        super(EnvironmentService.getInstance().getContext(), "sp_cache");
    }

    public static synchronized SPCacheService getInstance() {
        if (instance == null) {
            instance = new SPCacheService();
        }
        return instance;
    }
}
