package com.velvatra.android.pt.commonbiz.net;

/**
 * Hosts of the app's web content, set for the current environment by ApiHostInitializer, and the
 * web pages the app opens by URL (protocols and help pages on the PANDORA host).
 */
public class ApiConstants {
    public static final String TEST_CMS_HOST = "https://test-cms.site-one.example";

    public static class CMS {
        private static volatile String host = "";

        public static void setHost(String value) {
            host = value;
        }
    }

    public static class H5 {
        private static volatile String host = "";

        public static void setHost(String value) {
            host = value;
        }
    }

    public static class Staticweb {
        private static volatile String host = "";

        public static void setHost(String value) {
            host = value;
        }
    }

    /**
     * Pages on the PANDORA host; the URL joins the host set last with the page's path.
     */
    public enum PANDORA {
        USER_PROTOCOL("/protocol/user"),
        PRIVACY_PROTOCOL("/protocol/privacy"),
        COMPLAIN_GUIDE("/help/complain-guide"),
        RECEIVE_CODE_HELP("/help/receive-code"),
        RECEIVE_INVITE_CODE("/help/invite-code"),
        USE_HELP("/help/use");

        private static volatile String host = "";
        private final String path;

        PANDORA(String path) {
            this.path = path;
        }

        public static void setHost(String value) {
            host = value;
        }

        public String getUrl() {
            return host + path;
        }
    }
}
