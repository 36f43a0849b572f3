package io.realm;

/**
 * Accessor contract for EventLogo. The isBanner and isHeader flags are Strings, and nothing here
 * makes them mutually exclusive.
 */
public interface com_torritra_models_statecall_EventLogoRealmProxyInterface {
    public String realmGet$eventId();
    public void realmSet$eventId(String value);
    public String realmGet$imgFileName();
    public void realmSet$imgFileName(String value);
    public String realmGet$isBanner();
    public void realmSet$isBanner(String value);
    public String realmGet$isHeader();
    public void realmSet$isHeader(String value);
    public String realmGet$logoUrl();
    public void realmSet$logoUrl(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$organiserId();
    public void realmSet$organiserId(String value);
    public String realmGet$position();
    public void realmSet$position(String value);
}
