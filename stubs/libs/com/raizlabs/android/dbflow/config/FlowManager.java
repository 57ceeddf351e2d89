// Stand-in for DBFlow (not served here): opens one SQLite database and caches model adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public final class FlowManager {
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();
    private static SQLiteOpenHelper helper;

    public static synchronized void init(Context context, String databaseName, int version) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context, databaseName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {}

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        };
        adapters.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("FlowManager.init not called");
        }
        return helper.getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(modelClass);
        if (adapter == null) {
            String name = modelClass.getName() + "$Adapter";
            try {
                adapter = (ModelAdapter<T>) Class.forName(name, true, modelClass.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No model adapter " + name, e);
            }
            // Tables are created here, at a model's first adapter lookup, while the helper's
            // onCreate does nothing. DBFlow itself creates its tables when the database is
            // created.
            getDatabase().execSQL(adapter.getCreationQuery());
            adapters.put(modelClass, adapter);
        }
        return adapter;
    }
}
