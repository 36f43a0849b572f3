package io.realm;

/**
 * Accessor contract for the StaticRealmModel's one persisted field.
 */
public interface com_torritra_models_StaticRealmModelRealmProxyInterface {
    public String realmGet$status();
    public void realmSet$status(String value);
}
