package unnamed;

// Test or production assets: a setting, the system property "app.test_mode" (false when not set).
public class AppEnv {

    public static boolean isTestMode() {
        // True only for the property text "true", in any case; other values or no property give
        // false.
        return Boolean.getBoolean("app.test_mode");
    }
}
