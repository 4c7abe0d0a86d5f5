package app.imagequality;

/**
 * Keeps the image quality report rule that the config center hands out.
 */
public final class ImageQualityReporter {

    public static volatile String rule;

    public static void setRule(String qualityRule) {
        rule = qualityRule;
    }
}
