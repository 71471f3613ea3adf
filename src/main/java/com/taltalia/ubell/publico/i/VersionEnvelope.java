package com.taltalia.ubell.publico.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class VersionEnvelope {

    @Element(name = "header", required = false)
    private VersionHeader header;

    @Element(name = "content", required = false)
    private VersionContent content;

    public VersionContent getContent() {
        return content;
    }

    public VersionHeader getHeader() {
        return header;
    }

    @Root(name = "header", strict = false)
    public static class VersionHeader {

    }

    /**
     * The answer for the version asked about: code 0 it is the latest, 1 a newer one is out, 2 a newer one is
     * required; version, url (where to get it) and description tell about the newer one.
     */
    @Root(name = "content", strict = false)
    public static class VersionContent {

        @Element(name = "code", required = false)
        private int code;

        @Element(name = "version", required = false)
        private String version;

        @Element(name = "url", required = false)
        private String url;

        @Element(name = "description", required = false)
        private String description;

        public int getCode() {
            return code;
        }

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
