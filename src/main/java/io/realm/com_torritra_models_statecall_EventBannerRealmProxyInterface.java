package io.realm;

public interface com_torritra_models_statecall_EventBannerRealmProxyInterface {
    /**
     * Times come in two String forms, createTimeMilli beside createdAt and updateTimeMilli beside
     * updatedAt; the interface does not tie each pair together, so each is written separately.
     */
    public String realmGet$createTimeMilli();
    public void realmSet$createTimeMilli(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    /**
     * As a single String, any array this field carries must be split or parsed by the caller.
     */
    public String realmGet$customElementIdArray();
    public void realmSet$customElementIdArray(String value);
    public String realmGet$eventId();
    public void realmSet$eventId(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$imgFileName();
    public void realmSet$imgFileName(String value);
    public String realmGet$isDeactive();
    public void realmSet$isDeactive(String value);
    public String realmGet$isEventDetail();
    public void realmSet$isEventDetail(String value);
    public String realmGet$isImage();
    public void realmSet$isImage(String value);
    public String realmGet$isRegistration();
    public void realmSet$isRegistration(String value);
    public String realmGet$isShow();
    public void realmSet$isShow(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * opacity is a String, so using it as a number needs Double.parseDouble or similar, which
     * throws NumberFormatException on empty or non-numeric text.
     */
    public String realmGet$opacity();
    public void realmSet$opacity(String value);
    public String realmGet$organiserId();
    public void realmSet$organiserId(String value);
    public String realmGet$position();
    public void realmSet$position(String value);
    public String realmGet$tagLine();
    public void realmSet$tagLine(String value);
    public String realmGet$updateTimeMilli();
    public void realmSet$updateTimeMilli(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
    public String realmGet$videoUrl();
    public void realmSet$videoUrl(String value);
}
