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

    @Root(name = "content", strict = false)
    public static class VersionContent {

        public int getCode() {
            return 0;
        }
    }
}
