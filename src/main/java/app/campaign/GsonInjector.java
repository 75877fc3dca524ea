package app.campaign;

import dagger.Lazy;

import com.google.gson.Gson;

import app.campaign.adapters.FieldResultTypeAdapter;

public final class GsonInjector {
    /**
     * Stores the Lazy holder itself; no Gson instance is resolved here.
     */
    public static void injectGson(FieldResultTypeAdapter adapter, Lazy<Gson> gson) {
        adapter.gson = gson;
    }
}
