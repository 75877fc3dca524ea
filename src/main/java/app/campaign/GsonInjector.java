package app.campaign;

import com.google.gson.Gson;

import xyz.zenvenix.adapters.FieldResultTypeAdapter;

public final class GsonInjector {
    /**
     * Stores the k40.a_2 holder itself; no Gson instance is resolved here.
     */
    public static void injectGson(FieldResultTypeAdapter adapter, k40.a_2<Gson> gson) {
        adapter.gson = gson;
    }
}
